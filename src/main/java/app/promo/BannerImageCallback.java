/*
 * Keeps a banner row's progress bar in step with the image loader. The bar is shown when loading
 * of the row's icon starts, and hidden once the load completes, fails or is cancelled. The
 * callback touches only the holder's progress bar and never the image. Each method does nothing
 * when the holder found no bar.
 */
package app.promo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class BannerImageCallback implements ImageLoadingListener {
	public final PromoAdapter.PromoViewHolder holder;

	public BannerImageCallback(PromoAdapter.PromoViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		if (holder.progressBar != null) {
			holder.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
