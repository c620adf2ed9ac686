/*
 * onConfirm only finishes the home activity it was built with; other activities on the back stack
 * are left as they are.
 */
package homescreen;

import com.drabevik.photoframe.presentation.home.HomeActivity;

import dialogs.ConfirmCallback;

/** "Yes" in the exit dialog leaves the app. */
public final class ExitClickListener implements ConfirmCallback {
    public final HomeActivity activity;

    public ExitClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
