/*
 * Closes the delete confirmation dialog; it does not touch the image or call the dialog's
 * listener.
 */
package app.dialog;

import android.view.View;

public final class DeleteCancelClickListener implements View.OnClickListener {
	public final DeleteImageDialog dialog;

		public DeleteCancelClickListener(DeleteImageDialog deleteImageDialog) {
			dialog = deleteImageDialog;
		}

		@Override
		public final void onClick(View view) {
			dialog.dismiss();
		}
}
