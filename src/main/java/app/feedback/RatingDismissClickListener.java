/*
 * Closes the rating dialog once a rating is chosen: the click plays a 350 ms shrink-and-fade on
 * the dialog window and leaves the rest to RatingDismissAnimatorListener when it ends.
 */
package app.feedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class RatingDismissClickListener implements View.OnClickListener {

    public final RatingDialog fragment;

    @Override
    public final void onClick(View view) {
        RatingDialog ratingDialog = this.fragment;
        Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
        // With no step chosen, currentStep is 0 and the click does nothing; after a step listener
        // sets it to, for example, 3, the exit runs.
        if (ratingDialog.currentStep != 0) {
            Dialog dialog = ratingDialog.getDialog();
            Window window;
            // Scales both axes and alpha from 1 to 0; a null dialog or window leaves the animator
            // without a target.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((dialog == null || (window = dialog.getWindow()) == null) ? null : window.getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
            Intrinsics.checkNotNullExpressionValue(objectAnimator, "ofPropertyValuesHolder(d…oat(\"alpha\", 1.0f, 0.0f))");
            objectAnimator.addListener(new RatingDismissAnimatorListener(ratingDialog));
            objectAnimator.setDuration(350L);
            objectAnimator.start();
        }
    }

    public RatingDismissClickListener(RatingDialog ratingDialog) {
        this.fragment = ratingDialog;
    }
}
