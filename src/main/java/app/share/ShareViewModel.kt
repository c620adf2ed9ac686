/*
 * ViewModel for the share screen. It holds the image path and display flags, and turns user
 * actions into one-shot LiveEvents. Saving runs on an IO coroutine scope that is cancelled in
 * onCleared. The path is saveToDownloads, then performSaveImageTask, then on Q and up saveImage
 * and writeToMediaStore, with the outcome posted on saveResultEvent.
 */
package app.share

import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData

import app.util.LiveEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ShareViewModel(application: Application,private val image: String,
                     val showDelete: Boolean, val showDownload: Boolean): AndroidViewModel(application) {
    companion object{
        @JvmStatic
        suspend fun saveImage(viewModel: ShareViewModel, imagePath: String): Boolean{
            val file=File(imagePath)
            val fileName= file.name
            return try {
                writeToMediaStore(viewModel.context, file, fileName)
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Inserts a pending MediaStore entry in Downloads, copies the file into it, then clears
         * IS_PENDING so the entry becomes visible.
         */
        private suspend fun writeToMediaStore(context: Context, file: File, fileName: String) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                // The MIME type comes only from the name ending. "shot.png" gives image/png, while
                // "shot.PNG" or "shot.webp" gives image/jpeg.
                put(MediaStore.MediaColumns.MIME_TYPE, if (fileName.endsWith(".png")) "image/png" else "image/jpeg")
                // While IS_PENDING is 1, the new entry stays hidden from other apps until the copy
                // finishes.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
            val contentResolver: ContentResolver = context.contentResolver
            // On Q and up the Files collection is used, and the Images collection otherwise.
            val collection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Files.getContentUri("external") else
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val imageUri: Uri? = contentResolver.insert(collection, values)

            if (imageUri != null) {
                try {
                    contentResolver.openOutputStream(imageUri)?.use { outputStream ->
                        FileInputStream(file).use { inputStream ->
                            val buffer = ByteArray(8192) // 8 KB buffer
                            var bytesRead: Int
                            // The loop ends when read returns -1 at end of file. A zero-byte read
                            // writes nothing.
                            while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failed copy removes its hidden entry before the failure is passed on.
                    contentResolver.delete(imageUri, null, null)
                    throw e
                }
                // values is cleared so the update changes only IS_PENDING, not the name, path or
                // type.
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(imageUri, values, null, null)
            }
            else throw IOException("MediaStore gave no entry for $fileName")
        }
    }

    @SuppressLint("StaticFieldLeak")
    private val context = application.applicationContext
    @JvmField val currentImage = MutableLiveData<String>()
    @JvmField val saveResultEvent = LiveEvent<Boolean>()
    @JvmField val shareImageEvent = LiveEvent<ShareImage>()
    @JvmField val deleteImageEvent = LiveEvent<String>()
    @JvmField val shareTaskEvent = LiveEvent<String>()
    @JvmField val imageLocation = image
    /**
     * With SupervisorJob, a failing save does not cancel the scope, so later saves can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val toastEvent= LiveEvent<String>()
    val errorEvent= LiveEvent<String>()

    fun shareTo(platform: String){
        // setValue must be called on the main thread, so these action methods are meant for UI
        // callbacks.
        shareImageEvent.setValue(ShareImage(image,platform))
    }

    fun deleteImage() = deleteImageEvent.setValue(image)

    fun download() = shareTaskEvent.setValue(image)

    fun saveToDownloads(path: String) {
        scope.launch { performSaveImageTask(this@ShareViewModel, path) }
    }

    /**
     * Cancelling stops unfinished saves, so their result may never be posted.
     */
    override fun onCleared() = scope.cancel()

    class Factory(private val application: Application, private val image:String,
                  private val showDelete: Boolean, private val showDownload: Boolean
    ): ViewModelProvider.NewInstanceFactory(){

        @Suppress("unchecked_cast", "UNCHECKED_CAST")
        override fun<T: ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked, so this returns a ShareViewModel for any requested
            // modelClass.
            return ShareViewModel(application,image, showDelete, showDownload) as T
        }
    }


}
