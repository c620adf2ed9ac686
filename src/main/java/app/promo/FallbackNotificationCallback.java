/*
 * Finishes a notification once its large icon has been fetched. On success the loaded bitmap
 * becomes the large icon; on failure the launcher icon is decoded instead. Either way the builder
 * is built and handed to the service to post. Start and cancel events are ignored, so a cancelled
 * load posts nothing.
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

public final class FallbackNotificationCallback implements ImageLoadingListener {
	public final OAFirebaseMessagingService service;
	public final NotificationCompat.Builder notificationBuilder;
	public final Context context;
	
	public FallbackNotificationCallback(OAFirebaseMessagingService service, NotificationCompat.Builder notificationBuilder, Context context) {
		this.service = service;
		this.notificationBuilder = notificationBuilder;
		this.context = context;
	}
	
	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		notificationBuilder.setLargeIcon(loadedImage);
		Notification notification = notificationBuilder.build();
		service.postNotification(context, notification);
	}
	
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The failure path still posts the notification, with the app's launcher icon as its
		// picture, so a failed download does not drop the notification.
		Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		notificationBuilder.setLargeIcon(defaultBitmap);
		
		Notification notification = notificationBuilder.build();
		service.postNotification(context, notification);
	}
	
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	
	}
	
	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	
	}
}
