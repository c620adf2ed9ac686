/*
 * Final step of the notification flow started in NotificationBuilderCallback. When the second
 * image loads it becomes the large icon; when the load fails, the launcher icon is decoded
 * instead. Either way the notification is built and posted through the service. Cancelled loads
 * post nothing.
 */
package app.promo;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.util.OAFirebaseMessagingService;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import androidx.core.app.NotificationCompat;

public final class PromoNotificationCallback implements ImageLoadingListener {
	public final OAFirebaseMessagingService service;
	public final NotificationCompat.Builder notificationBuilder;
	public final Context context;

	public PromoNotificationCallback(OAFirebaseMessagingService service, NotificationCompat.Builder notificationBuilder, Context context) {
		this.service = service;
		this.notificationBuilder = notificationBuilder;
		this.context = context;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		notificationBuilder.setLargeIcon(loadedImage);
		Notification notification = notificationBuilder.build();
		// FLAG_AUTO_CANCEL is added to the built notification's flags when showDownloadIcon is
		// set, matching the direct post path in NotificationBuilderCallback.
		if (service.showDownloadIcon) {
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		service.postNotification(context, notification);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load still posts the notification, so the user sees it with the app's launcher
		// icon rather than nothing.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(
				context.getResources(),
				R.mipmap.ic_launcher
		);
		notificationBuilder.setLargeIcon(defaultBitmap);

		Notification notification = notificationBuilder.build();
		if (service.showDownloadIcon) {
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		service.postNotification(context, notification);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {

	}
}
