/*
 * Selects rating step 1 when the dialog accepts input. It resets the step views under root,
 * animates step 1, records it as the current step, and enables the given button if it was
 * disabled. A tap while currentStep is, say, 4 moves it back to 1.
 */
package app.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import kotlin.jvm.internal.Intrinsics;

public final class RatingStep1ButtonListener implements View.OnClickListener {

    public final Button button;
    public final RatingDialog fragment;
    public final View root;

    @Override
    public final void onClick(View view) {
        RatingDialog ratingDialog = this.fragment;
        Intrinsics.checkNotNullParameter(ratingDialog, "this$0");
        View rootView = this.root;
        Intrinsics.checkNotNullParameter(rootView, "$root");
        // Taps while interactive is false are ignored and change nothing.
        if (ratingDialog.interactive) {
            int step = 1;

            // Reset, animate, record is the order every step listener follows.
            RatingDialog.resetStepViews(rootView);
            ratingDialog.animateStep(step, rootView);
            ratingDialog.setCurrentStep(step);
            Button button = this.button;
            // Enabling only when disabled makes repeat taps leave the button as it is.
            if (!button.isEnabled()) {
                button.setEnabled(true);
            }
        }
    }

    public RatingStep1ButtonListener(RatingDialog ratingDialog, ViewGroup viewGroup, Button button) {
        this.fragment = ratingDialog;
        this.root = viewGroup;
        this.button = button;
    }
}
