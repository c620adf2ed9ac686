/*
 * Builds and posts a promo notification after a first image load finishes, taking the title,
 * message, channel, launch intent, button switches, share data and a second image URL from the
 * service. The first bitmap, when not null, becomes the expanded big picture. A second image URL
 * starts another load, whose PromoNotificationCallback sets the large icon and posts. Without one,
 * the notification is posted here with the launcher icon. Failed or cancelled first loads post
 * nothing.
 */
package app.promo;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.media.RingtoneManager;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.util.ButtonReceiver;
import com.drabevik.photoframe.util.OAFirebaseMessagingService;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import androidx.core.app.NotificationCompat;

public final class NotificationBuilderCallback implements ImageLoadingListener {
	public final OAFirebaseMessagingService service;
	public final Context context;
	
	public NotificationBuilderCallback(OAFirebaseMessagingService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// With showDownloadIcon the small icon is the download glyph, and further down the
		// notification is made ongoing; otherwise a cloud icon is used.
		int iconId = service.showDownloadIcon ? R.drawable.ic_stat_notification_play_download : R.drawable.ic_stat_file_cloud_circle;
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(service, service.channelId);
		notificationBuilder.setSmallIcon(iconId);
		notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// setFlags replaces any flags already on the service's shared launch intent, so tapping
		// the notification opens the app in a new task with the old one cleared.
		service.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		notificationBuilder.setContentIntent(PendingIntent.getActivity(context, -1, service.launchIntent, 0));
		notificationBuilder.setContentTitle(service.title);
		notificationBuilder.setContentText(service.message);
		
		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
		bigPictureStyle.setBigContentTitle(service.title);
		bigPictureStyle.setSummaryText(service.message);
		if (loadedImage != null) {
			bigPictureStyle.bigPicture(loadedImage);
		}
		
		// The buttons are Close always, Share only when there is text to share, and Open always;
		// each is a broadcast to ButtonReceiver carrying the notification id. The three
		// PendingIntents share one request code but differ by action, so FLAG_UPDATE_CURRENT keeps
		// them distinct and only refreshes their extras.
		if (service.showButtons) {
			Intent closeIntent = new Intent(context, ButtonReceiver.class);
			closeIntent.setAction("CLOSE_ACTION");
			closeIntent.putExtra("NOTIFICATION_ID", service.notificationId);
			PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(service, service.notificationId, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			notificationBuilder.addAction(R.drawable.ic_stat_close,"Close",pendingCloseIntent);
			// shareText wins over shareUrl. For example, a null shareText with a non-empty
			// shareUrl shares the URL, while both empty leave this empty and skip the Share
			// button.
			String shareText = "";
			if (service.shareText != null && service.shareText.length() > 0) {
				shareText = service.shareText;
			}
			else if (service.shareUrl != null && service.shareUrl.length() > 0) {
				shareText = service.shareUrl;
			}
			
			if (shareText.length() > 0){
				Intent shareIntent = new Intent(context, ButtonReceiver.class);
				shareIntent.setAction("SHARE_ACTION");
				shareIntent.putExtra("NOTIFICATION_ID", service.notificationId);
				shareIntent.putExtra("SHARE_DATA",shareText);
				PendingIntent pendingShareIntent = PendingIntent.getBroadcast(service, service.notificationId, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.addAction(R.drawable.ic_stat_share,"Share", pendingShareIntent);
			}
			
			Intent openInBrowserIntent = new Intent(context, ButtonReceiver.class);
			openInBrowserIntent.setAction("OPEN_ACTION");
			openInBrowserIntent.putExtra("NOTIFICATION_ID", service.notificationId);
			openInBrowserIntent.putExtra("DOWNLOAD_LINK", service.downloadLink);
			PendingIntent pendingOpenInBrowserIntent = PendingIntent.getBroadcast(service, service.notificationId, openInBrowserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.addAction(R.drawable.ic_stat_open_in_new,"Open",pendingOpenInBrowserIntent);
		}
		
		notificationBuilder.setStyle(bigPictureStyle);
		if (service.showDownloadIcon) {
			notificationBuilder.setOngoing(true);
		}
		notificationBuilder.setAutoCancel(true);
		// Without a second image URL the launcher icon is the large icon; with one, the icon is
		// set later by the load callback.
		if (service.imageUrl == null || service.imageUrl.length() <= 0) {
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		}
		
		// Image set in the notification
		if (service.imageUrl != null && service.imageUrl.length() > 0) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.loadImage(
					service.imageUrl,
					(DisplayImageOptions) null,
					new PromoNotificationCallback(service, notificationBuilder, context)
			);
			
		}
		else {
			// This path posts at once because no further load is pending; with showDownloadIcon,
			// FLAG_AUTO_CANCEL is also set directly on the built notification's flags.
			Notification notification = notificationBuilder.build();
			if (service.showDownloadIcon) {
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			}
			service.postNotification(context, notification);
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {

	}
}
