/*
 * Handles the result of a Dexter multi-permission request for taking a photo. It proceeds only
 * when every permission is granted and some app can handle the capture intent. It then asks the
 * activity for an image file and exposes it as a FileProvider content URI stored in
 * activity.cameraImageUri. Finally it clears the activity's frame and background pick flags and
 * starts the camera with request code 1.
 */
package app.editor;

import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;

import java.io.File;
import java.util.List;

public final class CameraPermissionListener implements MultiplePermissionsListener {

	public final FrameEditingActivity activity;
	
	public CameraPermissionListener(final FrameEditingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPermissionsChecked(final MultiplePermissionsReport report) {
		if (report.areAllPermissionsGranted()) {
			final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
				try {
					final File tempFile = activity.createImageFile();
					
					// Stored on the activity so it outlives this callback; the camera writes the
					// full-size image to this URI through EXTRA_OUTPUT.
					activity.cameraImageUri = FileProvider.getUriForFile(activity, "com.ertapps.screenshot_maker.provider", tempFile);
					Log.wtf("xyz", activity.cameraImageUri.getPath());
				} catch (Exception e) {
					Log.wtf("xyz", "camera image uri issue " + e.getMessage());
					// Returning here skips both the camera launch and the permanent-denial check
					// below.
					return;
				}
				
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
				
				// Both flags are cleared so this capture counts as neither a frame pick nor a
				// background pick.
				activity.pickForFrame = false;
				activity.pickForBackground = false;
				activity.startActivityForResult(takePictureIntent, 1);
			}
		}
		
		// Runs unless the photo file could not be made. Only a permanent denial opens the settings
		// dialog.
		if (report.isAnyPermissionPermanentlyDenied())
			FrameEditingActivity.showSettingsDialog(activity);
	}

	@Override
	public final void onPermissionRationaleShouldBeShown(final List<PermissionRequest> permissions, final PermissionToken token) {
		// Continuing at once shows the system prompt again, with no explanation step in between.
		token.continuePermissionRequest();
	}

}
