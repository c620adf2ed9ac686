/*
 * Ends the not-now path: once the exit animation finishes, it reports result 4 with no text to the
 * host's FeedbackListener, if one is attached, and then dismisses the dialog.
 */
package app.feedback;

import android.animation.Animator;

public final class NotNowAnimationEndListener implements Animator.AnimatorListener {
    public final FeedbackDialogFragment feedbackDialog;

    @Override
    public final void onAnimationEnd(Animator animator) {
        FeedbackDialogFragment feedbackDialog = this.feedbackDialog;
        FeedbackDialogs.FeedbackListener feedbackListener = feedbackDialog.listener;
        // A null listener means the fragment was detached during the animation; the report is then
        // skipped.
        if (feedbackListener != null) {
            feedbackListener.onFeedbackSubmitted(4, null);
        }
        // Dismiss runs whether or not a listener was called.
        feedbackDialog.dismiss();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public NotNowAnimationEndListener(FeedbackDialogFragment feedbackDialogFragment) {
        this.feedbackDialog = feedbackDialogFragment;
    }
}
