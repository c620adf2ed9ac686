/*
 * Builds and shows a one-message dialog that sends the user to the app's system settings page,
 * using the shared simple dialog layout. show() sets the title, message and buttons, hides the
 * negative button, and wires DismissClickListener and OpenAppSettingsClickListener to the two
 * remaining buttons. An ad callback is attached only when ads are enabled. The click listeners
 * read this object's dialog and listener fields, so those fields must stay set until a click is
 * handled; onDestroy clears them.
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
import common.DismissibleDialog;
import notify.AdEligibility;

public final class AppSettingsDialog implements DismissibleDialog {
	public Context context;
	public Dialog dialog;
	public AppSettingsDialog.Listener listener;

	public AppSettingsDialog(Context context, AppSettingsDialog.Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	public final void show() {
		this.dialog = new Dialog(this.context, R.style.DialogTheme);
		// The title feature must be requested before setContentView or
		// the framework throws.
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.dialog.getWindow();
		// The window is transparent, so only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.dialog.setContentView(R.layout.dialog_simple_view);
		((TextView)this.dialog.findViewById(R.id.labelTitle)).setText(this.context.getString(R.string.label_app_settings));
		// The holder keeps its space while invisible, so the other buttons stay in
		// place.
		this.dialog.findViewById(R.id.btnNegativeHolder).setVisibility(View.INVISIBLE);
		((TextView)this.dialog.findViewById(R.id.btnPositive)).setText(this.context.getString(R.string.btn_discard));
		this.dialog.findViewById(R.id.btnPositive).setOnClickListener(new DismissClickListener(this));
		((TextView)this.dialog.findViewById(R.id.btnNeutral)).setText(this.context.getString(R.string.btn_settings));
		this.dialog.findViewById(R.id.btnNeutral).setOnClickListener(new OpenAppSettingsClickListener(this));
		((TextView)this.dialog.findViewById(R.id.labelMessage)).setText(this.context.getString(R.string.open_app_settings));
		// When ads are off, the holder is collapsed here. Otherwise it stays until
		// AppSettingsAdListener collapses it.
		if (AdEligibility.isAdEnabled(this.context)) {
			PosterAdView adFrameLayout = this.dialog.findViewById(R.id.adFrameLayout);
			adFrameLayout.callback = new AppSettingsAdListener(this);
		} else {
			this.dialog.findViewById(R.id.adFrameLayoutHolder).setVisibility(View.GONE);
		}

		this.dialog.show();
	}

	@Override
	public final void dismiss() {
		Dialog dialog = this.dialog;
		// Does nothing when show() was never called or the dialog is already hidden, so the button
		// listeners can call it before they act.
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

		// References are dropped after dismissing so the context is not held. After this,
		// OpenAppSettingsClickListener finds no listener and only closes the dialog.
		this.dialog = null;
		this.context = null;
		this.listener = null;
	}

	public interface Listener {
	}
}
