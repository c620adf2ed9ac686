/*
 * Shows a dialog that cannot be cancelled while a frame image downloads, then lets the user go on.
 * show() builds the simple layout with one disabled button, attaches the ad callback when ads are
 * enabled, displays the dialog and only then starts an ImageDownloadTask. ImageDownloadCallback
 * and DownloadDialogButtonListener share the same button view. The callback enables and relabels
 * the button, and the click listener reads that label to choose the action code it sends to
 * onFrameAction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;
import com.drabevik.photoframe.model.ImageDownloadTask;
import com.drabevik.photoframe.model.pojo.Frame;
import common.DismissibleDialog;
import notify.AdEligibility;

public final class ImageDownloadDialog implements DismissibleDialog {
	public Context context;
	/**
	 * Handed unchanged to the download task and passed back to the listener with the action code.
	 */
	public final Frame frame;
	public Dialog dialog;
	public Listener listener;

	public ImageDownloadDialog(Context context, Listener listener, Frame frame) {
		this.context = context;
		this.listener = listener;
		this.frame = frame;
	}

	public final void show() {
		this.dialog = new Dialog(this.context, R.style.DialogTheme);
		// The title feature must be requested before setContentView.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.setContentView(R.layout.dialog_simple_view);
		// Back presses and outside touches cannot close the dialog, so the button is the only way
		// out once it is enabled.
		this.dialog.setCancelable(false);
		((TextView)this.dialog.findViewById(R.id.labelTitle)).setText(this.context.getString(R.string.image_download_dialog_title));
		// Invisible, not gone, so the negative button's space stays reserved.
		this.dialog.findViewById(R.id.btnNegativeHolder).setVisibility(View.INVISIBLE);
		TextView positiveTextView = this.dialog.findViewById(R.id.btnPositive);
		// Starts disabled but already shows the continue label. The click listener ignores it
		// until a download result enables it.
		positiveTextView.setEnabled(false);
		positiveTextView.setText(this.context.getString(R.string.label_continue));
		this.dialog.findViewById(R.id.btnPositive).setOnClickListener(new DownloadDialogButtonListener(this, positiveTextView));
		((TextView)this.dialog.findViewById(R.id.labelMessage)).setText(this.context.getString(R.string.image_download_dialog_message));
		if (!AdEligibility.isAdEnabled(this.context)) {
			this.dialog.findViewById(R.id.adFrameLayoutHolder).setVisibility(View.GONE);
		} else {
			PosterAdView adFrameLayout = this.dialog.findViewById(R.id.adFrameLayout);
			adFrameLayout.callback = new DownloadDialogAdListener(this);
		}

		this.dialog.show();
		// The task is created after show() and given a Handler on the main looper. The callback
		// receives the same button view that the click listener holds.
		ImageDownloadTask downloadTask = new ImageDownloadTask(new Handler(Looper.getMainLooper()));
		downloadTask.registerListener(new ImageDownloadCallback(this, positiveTextView));
		downloadTask.downloadImage(context, frame);
	}

	@Override
	public final void dismiss() {
		Dialog dialog = this.dialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

	@Override
	public final void onDestroy() {
		Dialog dialog = this.dialog;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		this.dialog = null;
		this.context = null;
		this.listener = null;
	}

	public interface Listener {
		void onFrameAction(Frame frame, int action);
	}
}
