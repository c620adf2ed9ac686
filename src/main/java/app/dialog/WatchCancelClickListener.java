/*
 * Bound to the discard button. It closes the watch-ad dialog and leaves onWatchAd uncalled.
 */
package app.dialog;

import android.view.View;

public final class WatchCancelClickListener implements View.OnClickListener {
	public final WatchAdDialog dialog;

		public WatchCancelClickListener(WatchAdDialog watchAdDialog) {
			dialog = watchAdDialog;
		}

		@Override
		public final void onClick(View view) {
			dialog.dismiss();
		}
}
