/*
 * Ad-loaded callback for the app settings dialog. When the poster ad view reports that it is
 * ready, the ad holder in that dialog's layout is set to GONE, which removes it from the layout.
 */
package app.dialog;

import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;

public final class AppSettingsAdListener implements PosterAdView.LoadedCallback {
    public final AppSettingsDialog dialog;

        public AppSettingsAdListener(AppSettingsDialog appSettingsDialog) {
            dialog = appSettingsDialog;
        }

        @Override
        public final void onAdReady() {
            View holder = dialog.dialog.findViewById(R.id.adFrameLayoutHolder);
            holder.setVisibility(View.GONE);
        }
}
