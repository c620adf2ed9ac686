/*
 * Click handler for the image picker's camera button. It closes the picker, then asks Dexter for
 * the camera and storage-write permissions and hands the result to CameraPermissionListener for
 * the editing activity.
 */
package app.dialog;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;
import app.editor.CameraPermissionListener;

public final class CameraClickListener implements View.OnClickListener {
	public final ImagePickerDialog dialog;

	public CameraClickListener(ImagePickerDialog imagePickerDialog) {
		dialog = imagePickerDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		ImagePickerDialog.Listener listener = dialog.listener;
		if (listener != null) {
			// The picker's listener must be a FrameEditingActivity, because it is cast directly.
			// With no listener, the click only closes the dialog.
			FrameEditingActivity activity = (FrameEditingActivity) listener;
			String cameraPermission = "android.permission.CAMERA";
			String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
			Dexter.withActivity(activity).withPermissions(cameraPermission, storagePermission).withListener(new CameraPermissionListener(activity)).onSameThread().check();
		}

	}
}
