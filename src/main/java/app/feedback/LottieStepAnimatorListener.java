/*
 * Chains the rating animation from step to step. When the animation for step ends, it asks
 * RatingDialog to show the next step; after the last step it shows the completion state and posts
 * a follow-up task to the main thread 125 ms later. For example, step 3 ending calls showStep with
 * 4, and step 5 ending calls showCompletion.
 */
package app.feedback;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;

public final class LottieStepAnimatorListener implements Animator.AnimatorListener {

    public final LottieAnimationView animationView;
    public final RatingDialog fragment;
    public final int step;

    @Override
    public final void onAnimationEnd(Animator animator) {
        int step = this.step;
        RatingDialog ratingDialog = this.fragment;
        // Steps up to 4 advance by one; step 5 or higher finishes.
        if (step <= 4) {
            RatingDialog.showStep(ratingDialog, step + 1);
        } else {
            ratingDialog.showCompletion();
            // Delayed by 125 ms on the main looper; this overload posts RatingButtonEnableTask.
            new Handler(Looper.getMainLooper()).postDelayed(new RatingButtonEnableTask(ratingDialog, this.animationView), 125L);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean reverse) {
        int step = this.step;
        RatingDialog ratingDialog = this.fragment;
        if (step <= 4) {
            RatingDialog.showStep(ratingDialog, step + 1);
        } else {
            ratingDialog.showCompletion();
            new Handler(Looper.getMainLooper()).postDelayed(new RatingDialogSetupTask(ratingDialog, this.animationView), 125L);
        }
    }

    /**
     * Cancel, repeat and start are ignored, so a cancelled animation still advances only if an end
     * callback follows.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator, boolean reverse) {
    }

    public LottieStepAnimatorListener(int step, RatingDialog ratingDialog, LottieAnimationView lottieAnimationView) {
        this.step = step;
        this.fragment = ratingDialog;
        this.animationView = lottieAnimationView;
    }
}
