/*
 * Ends the submit path: once the exit animation finishes, it reads the feedback field's text and
 * reports it with result 2 to the host's FeedbackListener, if one is attached, and then dismisses
 * the dialog.
 */
package app.feedback;

import android.animation.Animator;
import android.text.Editable;
import android.widget.EditText;

public final class SubmitAnimationEndListener implements Animator.AnimatorListener {

    public final FeedbackDialogFragment feedbackDialog;

    @Override
    public final void onAnimationEnd(Animator animator) {
        FeedbackDialogFragment feedbackDialog = this.feedbackDialog;
        FeedbackDialogs.FeedbackListener feedbackListener = feedbackDialog.listener;
        // A null listener means the fragment was detached during the animation; the text is then
        // not read at all.
        if (feedbackListener != null) {
            EditText editText = feedbackDialog.feedbackInput;
            Editable text;
            // A null field or null text gives null; an empty field gives an empty string.
            String feedbackText = (editText == null || (text = editText.getText()) == null) ? null : text.toString();
            feedbackListener.onFeedbackSubmitted(2, feedbackText);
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

    public SubmitAnimationEndListener(FeedbackDialogFragment feedbackDialogFragment) {
        this.feedbackDialog = feedbackDialogFragment;
    }
}
