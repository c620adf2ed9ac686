/*
 * Selects rating step 4 when the dialog accepts input: it resets the step views under root,
 * animates step 4 and records it as the current step. Unlike the button variant, it enables no
 * button.
 */
package app.feedback;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RatingStep4Listener implements View.OnClickListener {
    public final RatingDialog fragment;
    public final View root;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RatingDialog ratingDialog = this.fragment;
        Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
        // Taps while interactive is false are ignored.
        if (ratingDialog.interactive) {
            View root = this.root;
            Intrinsics.checkNotNullExpressionValue(root, "root");
            int step = 4;

            // Same reset, animate, record order as the other step listeners.
            RatingDialog.resetStepViews(root);
            ratingDialog.animateStep(step, root);
            ratingDialog.setCurrentStep(step);
        }
    }

    public RatingStep4Listener(RatingDialog ratingDialog, View view) {
        this.fragment = ratingDialog;
        this.root = view;
    }
}
