/*
 * Bound to the picker's discard button. It closes the dialog, requests no permission and leaves
 * the listener uncalled.
 */
package app.dialog;

import android.view.View;

public final class PickerCancelClickListener implements View.OnClickListener {
	public final ImagePickerDialog dialog;

        public PickerCancelClickListener(ImagePickerDialog imagePickerDialog) {
            dialog = imagePickerDialog;
        }


        @Override
        public final void onClick(View view) {
            dialog.dismiss();
        }
    }
