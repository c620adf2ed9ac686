/*
 * Reacts to an image path by showing a non-cancelable confirmation dialog whose confirm button
 * carries a DeleteConfirmListener for that path. The dialog is stored in the activity's
 * deleteDialog, so the next path first dismisses the dialog held there before a new one takes its
 * place.
 */
package app.share;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.presentation.share.ShareActivity;

import dialogs.ConfirmDialog;
import dialogs.DialogButton;

public final class DeleteImageObserver implements Observer {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // The value must be a String path; any other type fails this cast with ClassCastException.
        String imagePath = (String) value;
        ShareActivity activity = this.activity;
        ConfirmDialog existing = activity.deleteDialog;
        // Any dialog still held in deleteDialog gets dismiss() on its fragment before the
        // new one replaces it.
        if (existing != null) {
            DialogFragment fragment = existing.dialogFragment;
            if (fragment != null) {
                fragment.dismiss();
            }
        }
        String title = activity.getResources().getString(R.string.label_delete);
        String message = activity.getResources().getString(R.string.delete_image_confirm);
        DialogButton confirmButton = new DialogButton(activity.getResources().getString(R.string.btn_delete),
                new DeleteConfirmListener(activity, imagePath), 2);
        DialogButton cancelButton = new DialogButton(activity.getResources().getString(R.string.btn_discard), null, 6);
        ConfirmDialog dialog = new ConfirmDialog(activity, "open_app_settings");
        dialog.title = title;
        dialog.message = message;
        dialog.neutralButton = null;
        dialog.negativeButton = cancelButton;
        // The neutral slot stays null and the cancel button gets no callback, so only the confirm
        // button leads to deletion through DeleteConfirmListener.
        dialog.positiveButton = confirmButton;
        dialog.cancelable = false;
        // The dialog records itself as its own dialogFragment, which is the field the dismiss step
        // above reads on the next call.
        dialog.dialogFragment = dialog;
        activity.deleteDialog = dialog;
        dialog.show();
    }

    public DeleteImageObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
