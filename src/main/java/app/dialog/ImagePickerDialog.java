/*
 * Builds and shows the dialog for choosing a picture source, using all three buttons of the simple
 * layout. The negative button becomes the camera choice, the neutral one the gallery choice, and
 * the positive one discards. Each button is backed by a click listener that reads this object's
 * dialog and listener fields. The camera and gallery listeners cast the listener to
 * FrameEditingActivity before requesting permissions, so callers must pass that activity.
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

public final class ImagePickerDialog implements DismissibleDialog {
	public Context context;
    public Dialog dialog;
	public ImagePickerDialog.Listener listener;

    public ImagePickerDialog(Context context, ImagePickerDialog.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

	public final void show() {
        this.dialog = new Dialog(this.context, R.style.DialogTheme);
        // The title feature must be requested before the content view
        // is set.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.dialog.getWindow();
        // The window is transparent, so only the layout draws a background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.dialog_simple_view);
        ((TextView)this.dialog.findViewById(R.id.labelTitle)).setText(this.context.getString(R.string.label_select_image));
        // The negative and positive buttons swap background and text colour styles. As a result,
        // the camera choice looks like the primary action and discard looks like the secondary
        // one.
        this.dialog.findViewById(R.id.btnNegative).setBackgroundResource(R.drawable.bg_dialog_positive_btn);
        ((TextView)this.dialog.findViewById(R.id.btnNegative)).setTextColor(this.context.getResources().getColor(R.color.color_btn_positive_text));
        ((TextView)this.dialog.findViewById(R.id.btnNegative)).setText(this.context.getString(R.string.btn_camera));
        this.dialog.findViewById(R.id.btnNegative).setOnClickListener(new CameraClickListener(this));
        ((TextView)this.dialog.findViewById(R.id.btnNeutral)).setText(this.context.getString(R.string.btn_gallery));
        this.dialog.findViewById(R.id.btnNeutral).setOnClickListener(new GalleryClickListener(this));
        this.dialog.findViewById(R.id.btnPositive).setBackgroundResource(R.drawable.bg_dialog_negative_btn);
        ((TextView)this.dialog.findViewById(R.id.btnPositive)).setTextColor(this.context.getResources().getColor(R.color.color_btn_negative_text));
        ((TextView)this.dialog.findViewById(R.id.btnPositive)).setText(this.context.getString(R.string.btn_discard));
        this.dialog.findViewById(R.id.btnPositive).setOnClickListener(new PickerCancelClickListener(this));
        ((TextView)this.dialog.findViewById(R.id.labelMessage)).setText(this.context.getString(R.string.label_select_image_message));
        // With ads off, the holder is collapsed at once. Otherwise PickerAdListener collapses it
        // later.
        if (AdEligibility.isAdEnabled(this.context)) {
            PosterAdView adFrameLayout = this.dialog.findViewById(R.id.adFrameLayout);
            adFrameLayout.callback = new PickerAdListener(this);
        } else {
            this.dialog.findViewById(R.id.adFrameLayoutHolder).setVisibility(View.GONE);
        }

        this.dialog.show();
    }

	@Override
	public final void dismiss() {
        Dialog dialog = this.dialog;
        // Skips dialogs that are hidden or were never shown, so each click listener can call it
        // before acting.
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

        // After this, the camera and gallery listeners find no listener and only close the dialog.
        this.dialog = null;
        this.context = null;
        this.listener = null;
    }

    public interface Listener {
    }
}
