/*
 * One click listener class serving two targets chosen by action. With 0 it treats target as a
 * FeedbackDialogFragment and animates its window out, after which NotNowAnimationEndListener
 * reports and dismisses. Any other value treats target as an ImageShareActivity and calls
 * shareToApp with a fixed package name. The caller must pair each action with a target of the
 * matching type, or the cast throws ClassCastException.
 */
package app.feedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackNotNowClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                FeedbackDialogFragment feedbackDialogFragment = (FeedbackDialogFragment) target;
                Intrinsics.checkNotNullParameter(feedbackDialogFragment, "this$0");
                Dialog dialog = feedbackDialogFragment.getDialog();
                Window window;
                // Reverse of the entry animation in FeedbackDialogFragment.onStart, shrinking both
                // axes and alpha from 1 to 0; a null dialog or window leaves the animator without
                // a target.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((dialog == null || (window = dialog.getWindow()) == null) ? null : window.getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
                Intrinsics.checkNotNullExpressionValue(objectAnimator, "ofPropertyValuesHolder(d…oat(\"alpha\", 1.0f, 0.0f))");
                // The report and dismiss wait for the end of this animation, so the window is
                // fully hidden first.
                objectAnimator.addListener(new NotNowAnimationEndListener(feedbackDialogFragment));
                // 350 ms, shorter than the 650 ms used by the submit exit.
                objectAnimator.setDuration(350L);
                objectAnimator.start();
                return;
            default:
                // Target type: ImageShareActivity
                ImageShareActivity imageShareActivity = (ImageShareActivity) target;
                imageShareActivity.shareToApp("com.whatsapp");
                return;
        }
    }

    /**
     * Argument order is target first, then action.
     */
    public FeedbackNotNowClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
