/*
 * Once the poster ad in the image picker reports that it is ready, the picker's ad holder is set
 * to GONE, freeing its space in the layout.
 */
package app.dialog;

import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.velnonor.library.advert.view.PosterAdView;

public final class PickerAdListener implements PosterAdView.LoadedCallback {
	public final ImagePickerDialog dialog;

        public PickerAdListener(ImagePickerDialog imagePickerDialog) {
            dialog = imagePickerDialog;
        }

        @Override
	public final void onAdReady() {
            View holder = dialog.dialog.findViewById(R.id.adFrameLayoutHolder);
            holder.setVisibility(View.GONE);
        }
    }
