/*
 * Starts HomeActivity from the held activity, then finishes that activity.
 */
package splash;

import android.app.Activity;
import android.content.Intent;

import com.drabevik.photoframe.presentation.home.HomeActivity;

/** Leaves the splash screen for the home screen. */
public final class SplashNavigator {
    public final Activity activity;

    public SplashNavigator(Activity activity) {
        this.activity = activity;
    }

    public void openHome() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        // Finishing removes the splash, so Back from the home screen does not return to it.
        activity.finish();
    }
}
