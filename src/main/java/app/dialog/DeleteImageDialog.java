/*
 * Builds and shows the confirmation dialog for deleting a shared image, using the shared simple
 * dialog layout. show() hides the negative button, binds DeleteCancelClickListener to the positive
 * button and DeleteConfirmClickListener to the neutral one, and attaches DeleteAdListener only
 * when ads are enabled. Those click listeners read the dialog and listener fields. The confirm
 * path casts the listener to ImageShareActivity, which the constructor's parameter type ensures.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;
import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;
import common.DismissibleDialog;
import notify.AdEligibility;

public final class DeleteImageDialog implements DismissibleDialog {
	public Context context;
	public Dialog dialog;
	public Listener listener;

	/**
	 * The listener parameter is an ImageShareActivity, which matches the cast in
	 * DeleteConfirmClickListener. That activity must implement Listener for the assignment to
	 * compile.
	 */
	public DeleteImageDialog(Context context, ImageShareActivity listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void show() {
		this.dialog = new Dialog(this.context, R.style.DialogTheme);
		// The title feature has to be requested before setContentView.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.dialog.getWindow();
		// The window is transparent, so its background does not draw over the layout's rounded
		// shape.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.setContentView(R.layout.dialog_simple_view);
		((TextView)this.dialog.findViewById(R.id.labelTitle)).setText(this.context.getString(R.string.label_delete));
		// Invisible, not gone, so the hidden negative button still reserves its space.
		this.dialog.findViewById(R.id.btnNegativeHolder).setVisibility(View.INVISIBLE);
		((TextView)this.dialog.findViewById(R.id.btnPositive)).setText(this.context.getString(R.string.btn_discard));
		// The positive button carries the discard label and cancels; deletion is on the neutral
		// button.
		this.dialog.findViewById(R.id.btnPositive).setOnClickListener(new DeleteCancelClickListener(this));
		((TextView)this.dialog.findViewById(R.id.btnNeutral)).setText(this.context.getString(R.string.btn_delete));
		this.dialog.findViewById(R.id.btnNeutral).setOnClickListener(new DeleteConfirmClickListener(this));
		((TextView)this.dialog.findViewById(R.id.labelMessage)).setText(this.context.getString(R.string.delete_image_confirm));
		if (!AdEligibility.isAdEnabled(this.context)) {
			this.dialog.findViewById(R.id.adFrameLayoutHolder).setVisibility(View.GONE);
		} else {
			PosterAdView adFrameLayout = this.dialog.findViewById(R.id.adFrameLayout);
			adFrameLayout.callback = new DeleteAdListener(this);
		}

		this.dialog.show();
	}

	@Override
	public final void dismiss() {
		Dialog dialog = this.dialog;
		// Dialogs that are hidden or were never shown are left alone, so repeated calls have no
		// further effect.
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

		// Fields are cleared after dismissing. After that, the confirm listener finds no listener
		// and skips the deletion.
		this.dialog = null;
		this.context = null;
		this.listener = null;
	}

	public interface Listener {
	}
}
