/*
 * Click handler for the image picker's gallery button. It closes the picker, then asks Dexter for
 * the storage-read permission and passes the result to GalleryPermissionListener for the editing
 * activity.
 */
package app.dialog;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;
import app.editor.GalleryPermissionListener;

public final class GalleryClickListener implements View.OnClickListener {
	public final ImagePickerDialog dialog;

		public GalleryClickListener(ImagePickerDialog imagePickerDialog) {
			dialog = imagePickerDialog;
		}

		@Override
    public final void onClick(View view) {
        dialog.dismiss();
        ImagePickerDialog.Listener listener = dialog.listener;
        if (listener != null) {
            // The cast requires the picker's listener to be a FrameEditingActivity. Without a
            // listener, the click only closes the dialog.
            FrameEditingActivity activity = (FrameEditingActivity) listener;
            String readPermission = "android.permission.READ_EXTERNAL_STORAGE";
            Dexter.withActivity(activity).withPermission(readPermission)
					.withListener(new GalleryPermissionListener(activity)).onSameThread().check();
        }
    }

}
