/*
 * Observes the start slot. Each delivered event opens a new frame browser over the home activity,
 * and the event string is ignored, so any value starts it.
 */
package homescreen;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.framelist.BrowseFrameActivity;
import com.drabevik.photoframe.presentation.home.HomeActivity;

/** Start opens the frame browser. */
public final class StartClickObserver implements Observer<String> {
    public final HomeActivity activity;

    public StartClickObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String event) {
        activity.startActivity(new Intent(activity, BrowseFrameActivity.class));
    }
}
