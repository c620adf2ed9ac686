/*
 * Shows the feedback rating dialog through the activity's support fragment manager, but only when
 * a boolean preference stored under an encrypted key is false or missing and the dialog is not
 * already on screen. Both the fragment and any existing underlying dialog are made cancelable
 * before it is shown.
 */
package app.share;

import android.app.Dialog;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.presentation.share.ShareActivity;

import app.feedback.FeedbackDialogs;
import app.feedback.RatingDialog;

import app.promo.PrefsStore;

public final class RatingDialogRunnable implements Runnable {
    public final ShareActivity activity;

    @Override public final void run() {
        ShareActivity activity = this.activity;
        boolean ratingFlag = GlobalApplication.Companion
                .getInstance()
                .preferences
                .prefs
                .getBoolean(PrefsStore.encryptKey("_should_show_rating_dialog_"), false);
        // A missing preference reads as false, so the dialog keeps being offered until the flag
        // has been stored as true.
        if (!ratingFlag) {
            FeedbackDialogs feedbackDialogs = activity.dialogs.getValue();
            RatingDialog ratingDialog = feedbackDialogs.ratingDialog.getValue();
            Dialog dialog = ratingDialog.getDialog();
            // Checking isShowing keeps a second show() of the same fragment from running while one
            // is already displayed.
            if (!(dialog != null && dialog.isShowing())) {
                ratingDialog.setCancelable(true);
                Dialog fragmentDialog = ratingDialog.getDialog();
                // The dialog is null-checked, so cancelable is set only on an existing dialog,
                // while the fragment's flag is set either way.
                if (fragmentDialog != null) {
                    fragmentDialog.setCancelable(true);
                }
                ratingDialog.show(feedbackDialogs.activity.getSupportFragmentManager(), RatingDialog.class.getSimpleName());
            }
        }
    }

    public RatingDialogRunnable(ShareActivity activity) {
        this.activity = activity;
    }
}
