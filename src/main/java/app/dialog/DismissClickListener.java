/*
 * Bound to the app settings dialog's positive button, which carries the discard label. The button
 * only closes the dialog and never calls its listener.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final AppSettingsDialog dialog;

        public DismissClickListener(AppSettingsDialog appSettingsDialog) {
            dialog = appSettingsDialog;
        }

        @Override
        public final void onClick(View view) {
            dialog.dismiss();
        }
}
