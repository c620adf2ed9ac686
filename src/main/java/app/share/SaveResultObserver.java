/*
 * Turns a save outcome into a long toast: a success message for true and an error message for
 * false.
 */
package app.share;

import android.content.res.Resources;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.presentation.share.ShareActivity;

public final class SaveResultObserver implements Observer {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The value must be a non-null Boolean; a null fails at booleanValue() with
        // NullPointerException, and any other type fails the cast.
        Boolean saved = (Boolean) value;
        ShareActivity activity = this.activity;
        if (saved.booleanValue()) {
            Resources resources = activity.getResources();
            Toast.makeText(activity, resources.getString(R.string.image_saved_to), Toast.LENGTH_LONG)
                    .show();
        } else {
            Resources resources = activity.getResources();
            Toast.makeText(
                            activity,
                            resources.getString(R.string.error_image_not_saved),
                            Toast.LENGTH_LONG)
                    .show();
        }
    }

    public SaveResultObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
