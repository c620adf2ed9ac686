/*
 * After storage permission is granted, it picks a folder named after the app and creates an empty
 * timestamped file in it. It then hands that file, with the activity's frame container view, to
 * activity.imageSaver to write the image. A permanent denial opens the settings dialog, and an
 * ordinary denial does nothing.
 */
package app.editor;

import android.os.Build;
import android.os.Environment;

import com.karumi.dexter.PermissionToken;
import com.ertapps.screenshot_maker.R;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;

import java.io.File;

public final class SaveImagePermissionListener implements PermissionListener {

	public final FrameEditingActivity activity;
	
	public SaveImagePermissionListener(final FrameEditingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPermissionRationaleShouldBeShown(final PermissionRequest permission, final PermissionToken token) {
		token.continuePermissionRequest();
	}
	
	@Override
	public final void onPermissionGranted(final PermissionGrantedResponse response) {
		final String albumName = activity.getResources().getString(R.string.app_name);
		File path = null;
		
		// From Android 10 (Q) it uses the app's own external files area, in a folder hidden by its
		// leading dot; older versions use a folder under the public DCIM directory.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			path = activity.getExternalFilesDir("." + albumName);
			
			// getExternalFilesDir returns null when external storage is unavailable, so mkdirs
			// runs only on a non-null path.
			if (path == null || !path.exists()) {
				if (path != null)
					path.mkdirs();
			}
		} else {
			path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), albumName);
			if (!path.exists())
				path.mkdir();
		}
		
		// The name is the current time in milliseconds followed by the saved_image_format string,
		// so only saves in the same millisecond share a name.
		final File file = new File(path, System.currentTimeMillis() + activity.getResources().getString(R.string.saved_image_format));
		
		try {
			// A failure to create the file is ignored, and saveFile still receives the same File.
			file.createNewFile();
		} catch (final Exception e) {}
		
		activity.imageSaver.saveFile(activity, file, activity.binding.frameContainer);
	}

	@Override
	public final void onPermissionDenied(final PermissionDeniedResponse response) {
		if (response.isPermanentlyDenied())
			FrameEditingActivity.showSettingsDialog(activity);
	}
}
