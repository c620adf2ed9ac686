/*
 * When the poster ad in the delete dialog reports that it is ready, the ad holder in that dialog's
 * layout is collapsed with GONE.
 */
package app.dialog;

import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;

public final class DeleteAdListener implements PosterAdView.LoadedCallback {
	public final DeleteImageDialog dialog;

		public DeleteAdListener(DeleteImageDialog deleteImageDialog) {
			dialog = deleteImageDialog;
		}

		@Override
		public final void onAdReady() {
			View holder = dialog.dialog.findViewById(R.id.adFrameLayoutHolder);
			holder.setVisibility(View.GONE);
		}
}
