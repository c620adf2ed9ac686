/*
 * Receives the result of the frame image download and updates the download dialog. The message
 * changes to a success or failure text, and the shared button is relabelled and enabled so the
 * user can go on.
 */
package app.dialog;

import android.widget.TextView;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.model.ImageDownloadTask;
import com.drabevik.photoframe.model.pojo.Frame;

import java.io.IOException;

public final class ImageDownloadCallback implements ImageDownloadTask.Listener {
	public final ImageDownloadDialog downloadDialog;
	public final TextView button;

	public ImageDownloadCallback(ImageDownloadDialog downloadDialog, TextView button) {
		this.downloadDialog = downloadDialog;
		this.button = button;
	}

	@Override
	public final void onImageDownloaded(Frame frame) {
		// The dialog is null once onDestroy has run, so results that arrive after that leave the
		// views alone.
		if (this.downloadDialog.dialog == null) return;
		((TextView)this.downloadDialog.dialog.findViewById(R.id.labelMessage)).setText(this.downloadDialog.context.getString(R.string.image_download_success_dialog_message));
		String label = this.downloadDialog.context.getResources().getString(R.string.label_continue);
		this.button.setText(label);
		this.button.setEnabled(true);
	}

	@Override
	public final void onImageDownloadingFailed(IOException exception) {
		if (this.downloadDialog.dialog == null) return;
		((TextView)this.downloadDialog.dialog.findViewById(R.id.labelMessage)).setText(this.downloadDialog.context.getString(R.string.image_download_failed_dialog_message));
		// The dismiss label here makes DownloadDialogButtonListener report action 0 rather than 2.
		String label = this.downloadDialog.context.getResources().getString(R.string.label_dismiss);
		this.button.setText(label);
		this.button.setEnabled(true);
	}
}
