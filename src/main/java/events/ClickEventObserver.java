/*
 * Observes the home view model's fourth event slot. That slot carries both MY_WORK and RATE, so
 * the observer branches on the string, and any other value does nothing.
 */
package events;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.home.HomeActivity;
import com.drabevik.photoframe.presentation.my_work.MyWorkActivity;

import homescreen.HomeViewModel;

/** The home screen's other clicks: my work opens the saved images, rate opens the store page. */
public final class ClickEventObserver implements Observer<String> {
    public final HomeActivity activity;

    public ClickEventObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String event) {
        if (HomeViewModel.MY_WORK.equals(event)) {
            activity.startActivity(new Intent(activity, MyWorkActivity.class));
        } else if (HomeViewModel.RATE.equals(event)) {
            // The market scheme opens the store app on this app's page, found by package name. If
            // no app can handle it, the same page opens as a web link instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        }
    }
}
