/*
 * Click listener that dismisses the dialog it was given, whichever view was tapped.
 */
package app.promo;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {

	public final Dialog dialog;
	
	public DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
