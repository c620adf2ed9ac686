/*
 * Closes the app settings dialog and opens the system's application details screen for this app's
 * package.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drabevik.photoframe.controller.activity.FrameEditingActivity;

public final class OpenAppSettingsClickListener implements View.OnClickListener {
    public final AppSettingsDialog dialog;

        public OpenAppSettingsClickListener(AppSettingsDialog appSettingsDialog) {
            dialog = appSettingsDialog;
        }

        @Override
        public final void onClick(View view) {
            this.dialog.dismiss();
            AppSettingsDialog.Listener listener = this.dialog.listener;
            if (listener != null) {
                // Requires the listener to be a FrameEditingActivity, which starts the intent. A
                // null listener leaves only the dismissal.
                FrameEditingActivity activity = (FrameEditingActivity) listener;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The resulting URI is package:com.ertapps.screenshot_maker, which is the form the
                // application details settings action takes.
                Uri uri = Uri.fromParts("package", "com.ertapps.screenshot_maker", null);
                intent.setData(uri);
                activity.startActivity(intent);
            }

        }
}
