package app.promo;

import android.graphics.Bitmap;
import android.view.View;

import imagelistener.BitmapLoadCallback;

/**
 * Only toggles the row's progress bar during an icon load.
 */
public final class BannerImageCallback implements BitmapLoadCallback {
	public final PromoAdapter.PromoViewHolder holder;

	public BannerImageCallback(PromoAdapter.PromoViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onLoadingStarted() {
		// progressBar is null when the row layout has no progress_bar view.
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onLoadingComplete(Bitmap loadedImage) {
		// Every end state (complete, failed, cancelled) hides the bar.
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onLoadingFailed() {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onLoadingCancelled() {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
