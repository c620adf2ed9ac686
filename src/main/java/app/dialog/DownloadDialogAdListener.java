/*
 * Collapses the download dialog's ad holder once the poster ad reports that it is ready.
 */
package app.dialog;

import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;

public final class DownloadDialogAdListener implements PosterAdView.LoadedCallback {
	public final ImageDownloadDialog downloadDialog;

	public DownloadDialogAdListener(ImageDownloadDialog downloadDialog) {
		this.downloadDialog = downloadDialog;
	}

	@Override
	public final void onAdReady() {
		// After onDestroy the dialog is null, so an ad callback that arrives late returns without
		// touching any views.
		if (downloadDialog.dialog == null) return;
		View adLayoutView = downloadDialog.dialog.findViewById(R.id.adFrameLayoutHolder);
		adLayoutView.setVisibility(View.GONE);
	}
}
