package app.promo;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import com.ertapps.screenshot_maker.R;
import com.libwork.libcommon.ButtonReceiver;
import com.libwork.libcommon.KPFirebaseMessagingService;

import imageloader.ImageLoader;
import imagelistener.BitmapLoadCallback;
import notifications.BigPictureStyle;
import notifications.NotificationBuilder;

/**
 * Builds a promo notification from the messaging service's fields. Without an image URL it is
 * posted directly; with one, posting is handed to a second image load.
 */
public final class NotificationBuilderCallback implements BitmapLoadCallback {
	public final KPFirebaseMessagingService service;
	public final Context context;
	
	public NotificationBuilderCallback(KPFirebaseMessagingService service, Context context) {
		this.service = service;
		this.context = context;
	}

	/**
	 * Failed or cancelled first loads post nothing, because onLoadingFailed and onLoadingCancelled
	 * are empty.
	 */
	@Override
	public final void onLoadingStarted() {

	}

	@Override
	public final void onLoadingComplete(Bitmap loadedImage) {
		// playDownload picks this icon and also makes the notification ongoing below.
		int iconId = service.playDownload ? R.drawable.ic_stat_notification_play_download : R.drawable.ic_stat_file_cloud_circle;
		NotificationBuilder notificationBuilder = new NotificationBuilder(service, service.channelId);
		notificationBuilder.notification.icon = iconId;
		// 2 is RingtoneManager.TYPE_NOTIFICATION, the default notification sound.
		notificationBuilder.setSound(RingtoneManager.getDefaultUri(2));
		notificationBuilder.contentIntent = PendingIntent.getActivity(context, -1, service.resultIntent, 0);
		notificationBuilder.setContentTitle(service.title);
		notificationBuilder.setContentText(service.message);
		
		BigPictureStyle bigPictureStyle = new BigPictureStyle();
		bigPictureStyle.bigContentTitle = NotificationBuilder.limitCharSequenceLength(service.title);
		bigPictureStyle.summaryText = NotificationBuilder.limitCharSequenceLength(service.message);
		bigPictureStyle.summaryTextSet = true;
		// A null image leaves the big picture unset, while the style's title and summary still
		// apply.
		if (loadedImage != null) {
			bigPictureStyle.picture = loadedImage;
		}
		
		// Each action broadcast carries notificationId so the receiver can target this
		// notification. With FLAG_UPDATE_CURRENT, a later notification using the same action and
		// request code replaces the extras of the earlier PendingIntent.
		if (service.showActions) {
			Intent closeIntent = new Intent(context, ButtonReceiver.class);
			closeIntent.setAction("CLOSE_ACTION");
			closeIntent.putExtra("NOTIFICATION_ID", service.notificationId);
			PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(service, 545, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			notificationBuilder.addAction(R.drawable.ic_stat_close,"Close",pendingCloseIntent);
			String shareText = "";
			// shareText takes precedence over link. When both are null or empty, the Share action
			// is left out.
			if (service.shareText != null && service.shareText.length() > 0) {
				shareText = service.shareText;
			}
			else if (service.link != null && service.link.length() > 0) {
				shareText = service.link;
			}
			
			if (shareText.length() > 0){
				Intent shareIntent = new Intent(context, ButtonReceiver.class);
				shareIntent.setAction("SHARE_ACTION");
				shareIntent.putExtra("NOTIFICATION_ID", service.notificationId);
				shareIntent.putExtra("SHARE_DATA",shareText);
				PendingIntent pendingShareIntent = PendingIntent.getBroadcast(service, 646, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.addAction(R.drawable.ic_stat_share,"Share", pendingShareIntent);
			}
			
			Intent openInBrowserIntent = new Intent(context, ButtonReceiver.class);
			openInBrowserIntent.setAction("OPEN_ACTION");
			openInBrowserIntent.putExtra("NOTIFICATION_ID", service.notificationId);
			openInBrowserIntent.putExtra("DOWNLOAD_LINK", service.downloadLink);
			PendingIntent pendingOpenInBrowserIntent = PendingIntent.getBroadcast(service, 747, openInBrowserIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notificationBuilder.addAction(R.drawable.ic_stat_open_in_new,"Open",pendingOpenInBrowserIntent);
		}
		
		notificationBuilder.setStyle(bigPictureStyle);
		service.resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		if (service.playDownload) {
			notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
		}
		notificationBuilder.setAutoCancel(true);
		// Without an image URL the launcher icon becomes the large icon. With one,
		// PromoNotificationCallback sets it instead.
		if (service.imageUrl == null || service.imageUrl.length() <= 0) {
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
		}
		
		// Image set in the notification
		if (service.imageUrl != null && service.imageUrl.length() > 0) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.loadImage(
					service.imageUrl,
					null,
					new PromoNotificationCallback(service, notificationBuilder, context)
			);
			
		}
		else {
			Notification notification = notificationBuilder.build();
			if (service.playDownload) {
				// With playDownload the notification carries both the ongoing and auto-cancel
				// flags.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
			}
			service.showNotification(context, notification);
		}
	}

	@Override
	public final void onLoadingFailed() {

	}

	@Override
	public final void onLoadingCancelled() {

	}
}
