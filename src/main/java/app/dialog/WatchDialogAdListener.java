/*
 * When the watch-ad dialog's poster ad reports that it is ready, the ad holder in that dialog's
 * layout is collapsed with GONE.
 */
package app.dialog;

import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;

public final class WatchDialogAdListener implements PosterAdView.LoadedCallback {
	public final WatchAdDialog dialog;

		public WatchDialogAdListener(WatchAdDialog watchAdDialog) {
			dialog = watchAdDialog;
		}

		@Override
		public final void onAdReady() {
			View holder = dialog.dialog.findViewById(R.id.adFrameLayoutHolder);
			holder.setVisibility(View.GONE);
		}
}
