/*
 * Shows a non-cancelable feedback dialog with a text field, plays a grow-and-fade-in on its
 * window, and wires its submit and not-now buttons to listeners that animate the window out and
 * report to the host. onAttach takes the host Context as the FeedbackListener and onDetach clears
 * it. The end-of-animation listeners read listener and feedbackInput from this fragment and skip
 * the callback when the listener is null. onCreateDialog must build the dialog before onStart
 * looks up the buttons in it.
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
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ertapps.screenshot_maker.R;

import java.util.LinkedHashMap;

import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackDialogFragment extends DialogFragment {

    public final LinkedHashMap viewCache;
    /**
     * Set in onAttach and nulled in onDetach; NotNowAnimationEndListener and
     * SubmitAnimationEndListener read it and skip the callback when it is null.
     */
    public FeedbackDialogs.FeedbackListener listener;
    /**
     * Assigned in onCreateDialog from the inflated layout; SubmitAnimationEndListener reads its
     * text and passes null if this is still null.
     */
    public EditText feedbackInput;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder gets the fragment context wrapped in R.style.Theme_RatingAgentTheme, while
        // the layout below is inflated from the plain fragment context.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireContext(), R.style.Theme_RatingAgentTheme));
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Inflated with no parent because the builder, not a container, takes ownership of the
        // view through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_feedback, null);
        this.feedbackInput = view.findViewById(R.id.etFeedback);
        builder.setView(view);
        // Back presses and outside taps do not close the dialog; the two buttons wired in onStart
        // are the shown ways out.
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        // Cast to AlertDialog because onCreateDialog builds one; a null dialog passes the cast and
        // leaves both button lookups skipped.
        AppCompatDialog alertDialog = (AlertDialog) dialog;
        View decorView;
        Window window;
        if (dialog == null || (window = dialog.getWindow()) == null) {
            decorView = null;
        } else {
            decorView = window.getDecorView();
        }
        // Scales the window from 0 to 1 on both axes while fading alpha from 0 to 1, over 650 ms;
        // the exit listeners run the reverse.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(decorView, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f), PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        Intrinsics.checkNotNullExpressionValue(objectAnimator, "ofPropertyValuesHolder(d…oat(\"alpha\", 0.0f, 1.0f))");
        objectAnimator.setDuration(650L);
        objectAnimator.start();
        View submitButton = null;
        if (alertDialog != null) {
            // Looked up here rather than in onCreateDialog because the dialog's content view is
            // installed once it is shown, which super.onStart has done.
            submitButton = (Button) alertDialog.findViewById(R.id.btnSubmit);
        }
        if (submitButton != null) {
            // Action 0 selects the dialog-exit branch of the shared listener class; the fragment
            // is the target.
            submitButton.setOnClickListener(new FeedbackSubmitClickListener(this, 0));
        }
        View notNowButton = null;
        if (alertDialog != null) {
            notNowButton = (Button) alertDialog.findViewById(R.id.btnNotNow);
        }
        if (notNowButton != null) {
            // Action 0 here also picks the dialog branch, whose exit reports result 4 with no
            // text.
            notNowButton.setOnClickListener(new FeedbackNotNowClickListener(this, 0));
        }
    }

    public FeedbackDialogFragment() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        try {
            // A host that does not implement FeedbackListener fails here with a
            // ClassCastException naming its class.
            this.listener = (FeedbackDialogs.FeedbackListener) context;
        } catch (Exception e) {
            throw new ClassCastException(context.getClass().getSimpleName() + " must be implemented FeedbackDialogListener interface");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the exit listeners find null and do not call back into a detached host.
        this.listener = null;
    }
}
