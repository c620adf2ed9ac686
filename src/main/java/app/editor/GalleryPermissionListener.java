/*
 * Responds to a single Dexter permission request made before picking an image from the gallery. On
 * grant it opens a picker over external image media, after clearing the activity's frame and
 * background pick flags, with request code 2, distinct from the camera's 1. A permanent denial
 * opens the activity's settings dialog, while an ordinary denial does nothing. Rationale prompts
 * just continue the request.
 */
package app.editor;

import android.content.Intent;
import android.provider.MediaStore;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;

public final class GalleryPermissionListener implements PermissionListener {

	public final FrameEditingActivity activity;
	
	public GalleryPermissionListener(final FrameEditingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPermissionRationaleShouldBeShown(final PermissionRequest permission, final PermissionToken token) {
		token.continuePermissionRequest();
	}
	
	@Override
	public final void onPermissionGranted(final PermissionGrantedResponse response) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// setType after the constructor keeps the data URI and adds an image MIME filter.
		intent.setType("image/*");
		activity.pickForFrame = false;
		activity.pickForBackground = false;
		activity.startActivityForResult(intent, 2);
	}

	@Override
	public final void onPermissionDenied(final PermissionDeniedResponse response) {
		if (response.isPermanentlyDenied())
			FrameEditingActivity.showSettingsDialog(activity);
	}
}
