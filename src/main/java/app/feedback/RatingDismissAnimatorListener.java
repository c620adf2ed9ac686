package app.feedback;

import android.animation.Animator;

/**
 * Completes a rating once the exit animation ends: the host gets the chosen step, then the dialog
 * closes.
 */
public final class RatingDismissAnimatorListener implements Animator.AnimatorListener {

    public final RatingDialog ratingDialog;

    public RatingDismissAnimatorListener(RatingDialog ratingDialog) {
        this.ratingDialog = ratingDialog;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (ratingDialog.listener != null) {
            ratingDialog.listener.onRatingSelected(ratingDialog.currentStep);
        }
        ratingDialog.dismiss();
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
