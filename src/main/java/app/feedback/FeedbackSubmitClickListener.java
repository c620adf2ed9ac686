/*
 * One click listener class serving two targets chosen by action. With 0 it treats target as a
 * FeedbackDialogFragment and runs a 650 ms shrink-and-fade exit, after which
 * SubmitAnimationEndListener reads the typed text, reports it and dismisses. Any other value
 * treats target as an ImageShareActivity and calls shareToApp with a fixed package name. A target
 * whose type does not match the action makes the cast throw ClassCastException.
 */
package app.feedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSubmitClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                // Target type: FeedbackDialogFragment
                FeedbackDialogFragment feedbackDialogFragment = (FeedbackDialogFragment) target;
                Intrinsics.checkNotNullParameter(feedbackDialogFragment, "this$0");
                Dialog dialog = feedbackDialogFragment.getDialog();
                Window window;
                // Shrinks both axes and alpha from 1 to 0, the reverse of the entry animation in
                // FeedbackDialogFragment.onStart.
                ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((dialog == null || (window = dialog.getWindow()) == null) ? null : window.getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
                Intrinsics.checkNotNullExpressionValue(objectAnimator, "ofPropertyValuesHolder(d…oat(\"alpha\", 1.0f, 0.0f))");
                // The text is read when the animation ends, not at click time, so edits during the
                // 650 ms still reach the host.
                objectAnimator.addListener(new SubmitAnimationEndListener(feedbackDialogFragment));
                // Same 650 ms as the entry animation; the not-now exit uses 350 ms.
                objectAnimator.setDuration(650L);
                objectAnimator.start();
                return;
            default:
                // Target type: ImageShareActivity
                ImageShareActivity imageShareActivity = (ImageShareActivity) target;
                imageShareActivity.shareToApp("com.instagram.android");
                return;
        }
    }

    public FeedbackSubmitClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
