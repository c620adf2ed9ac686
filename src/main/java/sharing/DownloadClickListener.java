/*
 * On click, fetches the activity's ShareViewModel, attaches a toast observer for its save result,
 * and asks it to save the image at the activity's location.
 */
package sharing;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;
import com.ertapps.screenshot_maker.R;

import app.share.ShareViewModel;

/** Saves a copy of the image to Downloads through the share screen's view model, then toasts. */
public final class DownloadClickListener implements View.OnClickListener {
    public final ImageShareActivity activity;

    public DownloadClickListener(ImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ViewModelProviders returns the instance already stored for this activity when there is
        // one, so the factory and its arguments only take effect on the first click.
        ShareViewModel viewModel = ViewModelProviders.of(activity, new ShareViewModel.Factory(activity.getApplication(),
                activity.imageLocation, activity.fromMyWorks, activity.enableDownload)).get(ShareViewModel.class);
        // Without this check, each click would add another observer, and one save would then show
        // one toast per earlier click.
        if (!viewModel.saveResultEvent.hasObservers()) {
            viewModel.saveResultEvent.observe(activity, saved -> Toast.makeText(activity,
                    saved ? R.string.image_saved_to : R.string.error_image_not_saved, Toast.LENGTH_LONG).show());
        }
        // The outcome arrives later through saveResultEvent, which shows either the saved or the
        // not-saved message as a long toast.
        viewModel.saveToDownloads(activity.imageLocation);
    }
}
