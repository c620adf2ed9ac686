/*
 * Rating prompt built from five Lottie star views. onCreateDialog inflates the layout, gives each
 * star its own step listener and hooks the rate button to RatingDismissClickListener. onStart
 * scales and fades the window in and, unless interactive is set, starts the intro at star 1
 * through showStep. When the intro ends, showCompletion clears the stars, and animateStep then
 * fills stars up to a chosen step. The host activity is attached as the listener and gets
 * currentStep once RatingDismissAnimatorListener sees the exit animation end.
 */
package app.feedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.ertapps.screenshot_maker.R;

/**
 * Rating prompt: the five star animations play in turn, then a tap on a star selects that many
 * stars and the rate button hands the choice to the host, which must implement RatingListener.
 */
public final class RatingDialog extends DialogFragment {

    /**
     * Maps a step from 1 to 5 onto its star view; ratingView and animateStep index it with step -
     * 1 and step, so steps outside 1..5 throw.
     */
    private static final int[] STAR_IDS = {R.id.rating1, R.id.rating2, R.id.rating3, R.id.rating4, R.id.rating5};

    public FeedbackDialogs.RatingListener listener;
    /**
     * When true, onStart skips the intro chain and the stars stay as they are.
     */
    public boolean interactive;
    /**
     * This is the value RatingDismissAnimatorListener passes to onRatingSelected, so it must be
     * set before the exit animation ends.
     */
    public int currentStep;
    public View root;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The themed wrapper makes the inflated layout take the rating theme, not the host's
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.Theme_RatingAgentTheme));
        root = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_rate_app, null);
        root.findViewById(R.id.rating1).setOnClickListener(new RatingStep1Listener(this, root));
        root.findViewById(R.id.rating2).setOnClickListener(new RatingStep2Listener(this, root));
        root.findViewById(R.id.rating3).setOnClickListener(new RatingStep3Listener(this, root));
        root.findViewById(R.id.rating4).setOnClickListener(new RatingStep4Listener(this, root));
        root.findViewById(R.id.rating5).setOnClickListener(new RatingStep5Listener(this, root));
        Button rateButton = root.findViewById(R.id.btnRate);
        // The button starts disabled, so a click cannot send a rating before it is enabled again.
        rateButton.setEnabled(false);
        rateButton.setOnClickListener(new RatingDismissClickListener(this));
        builder.setView(root);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Animates the whole window from zero to full scale and from transparent to opaque over
        // 650 ms, each time the dialog starts.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(window == null ? null : window.getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        animator.setDuration(650L);
        animator.start();
        if (!interactive) {
            showStep(this, 1);
        }
    }

    /** Plays the intro animation of star {@code step}; its end listener chains the next one. */
    public static void showStep(RatingDialog ratingDialog, int step) {
        LottieAnimationView view = ratingDialog.ratingView(step);
        // root is null before onCreateDialog, so ratingView returns null and no animation is
        // played.
        if (view != null) {
            // Clearing old listeners first stops a star from chaining twice when showStep runs on
            // it again.
            view.removeAllAnimatorListeners();
            view.addAnimatorListener(new LottieStepAnimatorListener(step, ratingDialog, view));
            view.playAnimation();
        }
    }

    /** Ends the intro: the stars are cleared for the user's choice. */
    public void showCompletion() {
        // The listeners are removed before resetStepViews, so cancelling the animations cannot
        // start the chain again.
        for (int id : STAR_IDS) {
            ((LottieAnimationView) root.findViewById(id)).removeAllAnimatorListeners();
        }
        resetStepViews(root);
    }

    public static void resetStepViews(View root) {
        for (int id : STAR_IDS) {
            LottieAnimationView view = root.findViewById(id);
            view.cancelAnimation();
            view.setProgress(0f);
        }
    }

    /** Animates the stars 1 to {@code step}. */
    public void animateStep(int step, View root) {
        // For example, step 3 plays the stars at indices 0, 1 and 2, which are rating1 to rating3.
        for (int i = 0; i < step; i++) {
            ((LottieAnimationView) root.findViewById(STAR_IDS[i])).playAnimation();
        }
    }

    public void setCurrentStep(int step) {
        this.currentStep = step;
    }

    public LottieAnimationView ratingView(int step) {
        return root == null ? null : (LottieAnimationView) root.findViewById(STAR_IDS[step - 1]);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RatingListener; any other host makes this cast throw a
        // ClassCastException on attach.
        this.listener = (FeedbackDialogs.RatingListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener lets RatingDismissAnimatorListener skip the callback if the
        // animation ends after the dialog has detached.
        this.listener = null;
    }
}
