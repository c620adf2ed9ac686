/*
 * Copies an image into the public Downloads folder and posts true or false on the view model's
 * saveResultEvent. From Android Q on, the copy goes through ShareViewModel.saveImage. Older
 * versions stream the file straight into the Downloads directory under its own name.
 */
package app.share

import android.os.Build
import android.os.Environment

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

suspend fun performSaveImageTask(viewModel: ShareViewModel, imagePath: String) {
    val result:Boolean
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
        result= ShareViewModel.saveImage(viewModel,imagePath)
    else{
            val sourceFile = File(imagePath)
            val fileName=sourceFile.name
            // FileOutputStream truncates any existing file with that name, so the file there is
            // replaced.
            val destinationFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),fileName)
            result = try {
                var source: FileInputStream? = null
                var destination: FileOutputStream? = null
                try {
                    source = FileInputStream(sourceFile)
                    destination = FileOutputStream(destinationFile)
                    val buffer = ByteArray(1024)
                    var read: Int
                    // read returns -1 at end of file, which ends the loop.
                    while (source.read(buffer).also { read = it } > 0) {
                        destination.write(buffer, 0, read)
                    }
                } finally {
                    source?.close()
                    destination?.close()
                }
                true
            } catch (ioe: IOException) {
                false
            }
    }
    // postValue is used because this runs on an IO dispatcher thread, not the main thread.
    viewModel.saveResultEvent.postValue(result)
}
