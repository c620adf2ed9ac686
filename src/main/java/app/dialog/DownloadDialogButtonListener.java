/*
 * Handles the download dialog's single button. It closes the dialog and reports the download
 * outcome to the listener as an action code.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.ertapps.screenshot_maker.R;

public final class DownloadDialogButtonListener implements View.OnClickListener {
	public final ImageDownloadDialog downloadDialog;
	public final TextView button;

	public DownloadDialogButtonListener(ImageDownloadDialog downloadDialog, TextView button) {
		this.downloadDialog = downloadDialog;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are ignored while the button is disabled, which lasts until ImageDownloadCallback
		// enables it.
		if (this.button.isEnabled()) {
			String label = this.button.getText().toString();
			ImageDownloadDialog dialog = this.downloadDialog;
			String continueLabel = dialog.context.getResources().getString(R.string.label_continue);
			dialog.dismiss();
			if (dialog.listener != null) {
				// the button reads "continue" only after a successful download
				if (label.equalsIgnoreCase(continueLabel)) {
					dialog.listener.onFrameAction(dialog.frame, 2);
				} else {
					dialog.listener.onFrameAction(dialog.frame, 0);
				}
			}
		}
	}
}
