/*
 * Click handler that calls AdDialogs.showInfoDialog with the Context captured at construction,
 * whichever view was clicked.
 */
package app.promo;

import android.content.Context;
import android.view.View;

public final class PromoClickListener implements View.OnClickListener {
	public final Context context;

	public PromoClickListener(final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		AdDialogs.showInfoDialog(context);
	}
}
