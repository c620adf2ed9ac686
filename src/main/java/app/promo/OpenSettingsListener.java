/*
 * Opens the system Settings screen through the dialog's own context and then dismisses the dialog.
 * It serves the no-internet dialog's second button.
 */
package app.promo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

public final class OpenSettingsListener implements View.OnClickListener {

    public final Dialog dialog;

    public OpenSettingsListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.getContext().startActivity(new Intent("android.settings.SETTINGS"));
        dialog.dismiss();
    }
}
