package app.promo;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ertapps.screenshot_maker.R;
import com.libwork.libcommon.KPFirebaseMessagingService;

import imagelistener.BitmapLoadCallback;
import notifications.NotificationBuilder;

/**
 * Second-stage load: sets the picture as the large icon and posts the notification. On failure the
 * launcher icon stands in, so the notification is still shown.
 */
public final class PromoNotificationCallback implements BitmapLoadCallback {
	public final KPFirebaseMessagingService service;
	public final NotificationBuilder notificationBuilder;
	public final Context context;

	public PromoNotificationCallback(KPFirebaseMessagingService service, NotificationBuilder notificationBuilder, Context context) {
		this.service = service;
		this.notificationBuilder = notificationBuilder;
		this.context = context;
	}

	@Override
	public final void onLoadingStarted() {

	}

	@Override
	public final void onLoadingComplete(Bitmap loadedImage) {
		notificationBuilder.setLargeIcon(loadedImage);
		Notification notification = notificationBuilder.build();
		// Same playDownload handling as the direct path in NotificationBuilderCallback, so both
		// paths post identical flags.
		if (service.playDownload) {
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		service.showNotification(context, notification);
	}

	@Override
	public final void onLoadingFailed() {
		Bitmap defaultBitmap = BitmapFactory.decodeResource(
				context.getResources(),
				R.mipmap.ic_launcher
		);
		notificationBuilder.setLargeIcon(defaultBitmap);

		Notification notification = notificationBuilder.build();
		if (service.playDownload) {
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		service.showNotification(context, notification);
	}

	/**
	 * A cancelled load posts nothing.
	 */
	@Override
	public final void onLoadingCancelled() {

	}
}
