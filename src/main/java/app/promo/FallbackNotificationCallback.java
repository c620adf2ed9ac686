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
 * Like PromoNotificationCallback, but it never adds FLAG_AUTO_CANCEL. A failed load falls back to
 * the launcher icon; a cancelled load posts nothing.
 */
public final class FallbackNotificationCallback implements BitmapLoadCallback {
	public final KPFirebaseMessagingService service;
	public final NotificationBuilder notificationBuilder;
	public final Context context;
	
	public FallbackNotificationCallback(KPFirebaseMessagingService service, NotificationBuilder notificationBuilder, Context context) {
		this.service = service;
		this.notificationBuilder = notificationBuilder;
		this.context = context;
	}
	
	@Override
	public final void onLoadingComplete(Bitmap loadedImage) {
		notificationBuilder.setLargeIcon(loadedImage);
		Notification notification1 = notificationBuilder.build();
		service.showNotification(context, notification1);
	}
	
	@Override
	public final void onLoadingFailed() {
		Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		notificationBuilder.setLargeIcon(defaultBitmap);
		
		Notification notification1 = notificationBuilder.build();
		service.showNotification(context, notification1);
	}
	
	@Override
	public final void onLoadingStarted() {
	
	}
	
	@Override
	public final void onLoadingCancelled() {
	
	}
}
