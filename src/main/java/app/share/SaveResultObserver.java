package app.share;

import android.content.res.Resources;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.presentation.share.ShareActivity;

/**
 * Shows the saved toast for true and the error toast for false. Unboxing means a null value would
 * throw.
 */
public final class SaveResultObserver implements Observer {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        int defaultIndex = ShareActivity.DEFAULT_INDEX;
        ShareActivity activity = this.activity;
        if (bool.booleanValue()) {
            Resources resources = activity.getResources();
            Toast.makeText(activity, resources.getString(R.string.image_saved_to), 1)
                    .show();
        } else {
            Resources resources2 = activity.getResources();
            Toast.makeText(
                            activity,
                            resources2.getString(R.string.error_image_not_saved),
                            1)
                    .show();
        }
    }

    public SaveResultObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
