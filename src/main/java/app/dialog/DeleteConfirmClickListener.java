/*
 * Confirms deletion from the delete dialog. It closes the dialog, deletes the file at the share
 * activity's image path, shows a toast on success and finishes the activity.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;

import java.io.File;

public final class DeleteConfirmClickListener implements View.OnClickListener {
	public final DeleteImageDialog dialog;

		public DeleteConfirmClickListener(DeleteImageDialog deleteImageDialog) {
			dialog = deleteImageDialog;
		}

		@Override
		public final void onClick(View view) {
			dialog.dismiss();
			DeleteImageDialog.Listener listener = dialog.listener;
			if (listener != null) {
				ImageShareActivity activity = (ImageShareActivity) listener;
				String imageLocation = activity.imageLocation;
				// The toast appears only when delete() returns true. A null path makes new File
				// throw, which is caught. finish() runs after a successful delete, a failed delete
				// or an exception.
				try {
					File fileImage = new File(imageLocation);
					if (fileImage.delete()) {
						String toastMessage = activity.getResources().getString(R.string.toast_image_deleted);
						Toast.makeText(activity, toastMessage, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
				} finally {
					activity.finish();
				}

			}

		}
}
