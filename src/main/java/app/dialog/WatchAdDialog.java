/*
 * Offers to unlock premium content by watching an ad, using the shared simple dialog layout.
 * show() hides the negative button, puts cancel on the positive button and the watch action on the
 * neutral one, and chooses the message from the frame's category and editable flags.
 * WatchAdClickListener forwards the choice to the listener's onWatchAd. onDestroy clears the
 * fields those listeners read.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;
import com.drabevik.photoframe.model.pojo.Frame;
import common.DismissibleDialog;
import notify.AdEligibility;

public final class WatchAdDialog implements DismissibleDialog {
	public Listener listener;
	public Context context;
	public Dialog dialog;
	public final Frame frame;

	public WatchAdDialog(Context context, Listener listener, Frame frame) {
		this.context = context;
		this.listener = listener;
		this.frame = frame;
	}

	public final void show() {
		this.dialog = new Dialog(this.context, R.style.DialogTheme);
		// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView.
		this.dialog.requestWindowFeature(1);
		Window window = this.dialog.getWindow();
		// Colour value 0 is fully transparent, so only the layout draws a background.
		window.setBackgroundDrawable(new ColorDrawable(0));
		this.dialog.setContentView(R.layout.dialog_simple_view);
		((TextView)this.dialog.findViewById(R.id.labelTitle)).setText(this.context.getString(R.string.label_watch_ad));
		// 4 is View.INVISIBLE, so the negative button is hidden but keeps its space and the other
		// buttons stay in place.
		this.dialog.findViewById(R.id.btnNegativeHolder).setVisibility(4);
		((TextView)this.dialog.findViewById(R.id.btnPositive)).setText(this.context.getString(R.string.btn_discard));
		this.dialog.findViewById(R.id.btnPositive).setOnClickListener(new WatchCancelClickListener(this));
		((TextView)this.dialog.findViewById(R.id.btnNeutral)).setText(this.context.getString(R.string.btn_watch));
		this.dialog.findViewById(R.id.btnNeutral).setOnClickListener(new WatchAdClickListener(this));
		// The category text applies only to a category entity that is not editable. Every other
		// frame gets the general unlock text.
		if (frame.isCategoryEntity() && !frame.isEditable()) {
			((TextView)this.dialog.findViewById(R.id.labelMessage)).setText(this.context.getString(R.string.unlock_category_premium_text));
		} else {
			((TextView)this.dialog.findViewById(R.id.labelMessage)).setText(this.context.getString(R.string.unlock_premium_text));
		}

		// With ads off, the holder is collapsed here. Otherwise WatchDialogAdListener collapses it
		// when the ad is ready.
		if (AdEligibility.isAdEnabled(this.context)) {
			PosterAdView adFrameLayout = (PosterAdView)this.dialog.findViewById(R.id.adFrameLayout);
			adFrameLayout.callback = (new WatchDialogAdListener(this));
		} else {
			this.dialog.findViewById(R.id.adFrameLayoutHolder).setVisibility(View.GONE);
		}

		this.dialog.show();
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
		void onWatchAd();
	}
}
