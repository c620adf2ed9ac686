/*
 * Callers build it with a host activity and a tag, set the public title, message, button and
 * cancelable fields, then call show. Those fields are read only when the dialog is shown and
 * built, so they must be set before show. onCreateDialog adds only the non-null buttons. Each one
 * is wrapped in a ButtonClick that runs that button's callback if it has one.
 */
package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A title, a message and up to three buttons (neutral, negative, positive); a button runs its
 * callback, and every button closes the dialog.
 */
public class ConfirmDialog extends DialogFragment {
    public final FragmentActivity host;
    public final String tag;
    public String title;
    public String message;
    public DialogButton neutralButton;
    public DialogButton negativeButton;
    public DialogButton positiveButton;
    public boolean cancelable = true;
    public DialogFragment dialogFragment;

    public ConfirmDialog(FragmentActivity host, String tag) {
        this.host = host;
        this.tag = tag;
    }

    public void show() {
        // cancelable is applied at show time rather than in the constructor, so a value set after
        // construction still takes effect.
        setCancelable(cancelable);
        show(host.getSupportFragmentManager(), tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message);
        if (neutralButton != null) builder.setNeutralButton(neutralButton.text, new ButtonClick(neutralButton));
        if (negativeButton != null) builder.setNegativeButton(negativeButton.text, new ButtonClick(negativeButton));
        if (positiveButton != null) builder.setPositiveButton(positiveButton.text, new ButtonClick(positiveButton));
        return builder.create();
    }

    static final class ButtonClick implements DialogInterface.OnClickListener {
        final DialogButton button;

        ButtonClick(DialogButton button) {
            this.button = button;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The which argument is ignored, because each listener already holds its own button.
            if (button.callback != null) button.callback.onConfirm();
        }
    }
}
