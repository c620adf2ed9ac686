/*
 * Closes the watch-ad dialog, then calls onWatchAd only if a listener is still set.
 */
package app.dialog;

import android.view.View;

public final class WatchAdClickListener implements View.OnClickListener {
	public final WatchAdDialog dialog;

		public WatchAdClickListener(WatchAdDialog watchAdDialog) {
			dialog = watchAdDialog;
		}

		@Override
		public final void onClick(View view) {
			dialog.dismiss();
			WatchAdDialog.Listener listenerVar = dialog.listener;
			if (listenerVar != null) {
				listenerVar.onWatchAd();
			}

		}
}
