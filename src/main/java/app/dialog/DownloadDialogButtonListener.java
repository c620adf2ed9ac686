package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.ertapps.screenshot_maker.R;

/**
 * Single button of the download dialog. What it reports depends on the text set by
 * ImageDownloadCallback.
 */
public final class DownloadDialogButtonListener implements View.OnClickListener {
	public final ImageDownloadDialog downloadDialog;
	public final TextView button;

	public DownloadDialogButtonListener(ImageDownloadDialog downloadDialog, TextView button) {
		this.downloadDialog = downloadDialog;
		this.button = button;
	}

	@Override
	public final void onClick(View view) {
		// The button starts disabled while the download runs, because its initial text already
		// reads "continue".
		if (this.button.isEnabled()) {
			TextView buttonValue = this.button;
			String title = buttonValue.getText().toString();
			ImageDownloadDialog dialogObject = this.downloadDialog;
			String continueVal = dialogObject.context.getResources().getString(R.string.label_continue);
			dialogObject = this.downloadDialog;
			dialogObject.context.getResources().getString(R.string.label_dismiss);
			dialogObject = this.downloadDialog;
			dialogObject.dismiss();
			dialogObject = this.downloadDialog;
			if (dialogObject.listener != null) {
				// the button reads "continue" only after a successful download
				if (title.equalsIgnoreCase(continueVal)) {
					dialogObject = this.downloadDialog;
					// Action 2 is reported with the dialog's frame.
					dialogObject.listener.onFrameAction(dialogObject.frame, 2);
				} else {
					dialogObject = this.downloadDialog;
					dialogObject.listener.onFrameAction(dialogObject.frame, 0);
				}
			}
		}
	}
}
