/*
 * Glide target whose load result starts a big-picture notification built from the messaging
 * service's fields: title, message, icon choice, tap intent and optional Close, Share and Open
 * buttons routed to ButtonReceiver. The loaded bitmap becomes the expanded picture. If the service
 * also has an imageUrl, a second load into BitmapNotificationTarget supplies the large icon and
 * posts. Otherwise the notification is posted here with the launcher icon. A failed load falls
 * back to the service's showNotification.
 */
package notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabevik.photoframe.util.ButtonReceiver;
import com.drabevik.photoframe.util.OAFirebaseMessagingService;

import androidx.core.app.NotificationCompat;

public final class NotificationImageTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final OAFirebaseMessagingService service;

    public NotificationImageTarget(OAFirebaseMessagingService service, Context context) {
        this.service = service;
        this.context = context;
    }

    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Picks the small icon: the download-style icon when showDownloadIcon is set, and the
        // cloud icon otherwise.
        int smallIconResId = com.ertapps.screenshot_maker.R.drawable.ic_stat_file_cloud_circle;
        if (this.service.showDownloadIcon) {
            smallIconResId = com.ertapps.screenshot_maker.R.drawable.ic_stat_notification_play_download;
        }
        // The builder uses the service as its context and the service's channelId, so that channel
        // must exist for the notification to show on Android versions with notification channels.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.service, this.service.channelId);
        notificationBuilder.setSmallIcon(smallIconResId);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        this.service.launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The launch intent is shared service state, and its flags are overwritten before it is
        // wrapped. The request code is fixed at -1, so equal launch intents resolve to the same
        // PendingIntent record.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this.context, -1, service.launchIntent, 0));
        notificationBuilder.setContentTitle(this.service.title);
        notificationBuilder.setContentText(this.service.message);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(this.service.title);
        bigPictureStyle.setSummaryText(this.service.message);
        // A null bitmap leaves the style without a picture instead of failing.
        if(bitmap != null) {
            bigPictureStyle.bigPicture(bitmap);
        }

        if(this.service.showButtons) {

            // Each button broadcast has its own action and the notification id as request code, so
            // each notification keeps its own PendingIntents. FLAG_UPDATE_CURRENT replaces the
            // extras only for a push that reuses an id.
            Intent closeIntent = new Intent(this.context, ButtonReceiver.class);
            closeIntent.setAction("CLOSE_ACTION");
            closeIntent.putExtra("NOTIFICATION_ID", this.service.notificationId);
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(this.service, this.service.notificationId, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.addAction(com.ertapps.screenshot_maker.R.drawable.ic_stat_close, "Close", closePendingIntent);

            // shareUrl takes precedence over shareText. When both are null or empty, the Share
            // button is left out and only Close and Open remain.
            String shareData = "";
            if(this.service.shareUrl != null && this.service.shareUrl.length()>0) {
                shareData = this.service.shareUrl;
            } else if(this.service.shareText != null && this.service.shareText.length()>0) {
                shareData = this.service.shareText;
            }

            if(shareData.length() > 0) {
                Intent shareIntent = new Intent(this.context, ButtonReceiver.class);
                shareIntent.setAction("SHARE_ACTION");
                shareIntent.putExtra("NOTIFICATION_ID", this.service.notificationId);
                shareIntent.putExtra("SHARE_DATA", shareData);
                PendingIntent sharePendingIntent = PendingIntent.getBroadcast(this.service, this.service.notificationId, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.addAction(com.ertapps.screenshot_maker.R.drawable.ic_stat_share, "Share", sharePendingIntent);
            }

            Intent openIntent = new Intent(this.context, ButtonReceiver.class);
            openIntent.setAction("OPEN_ACTION");
            openIntent.putExtra("NOTIFICATION_ID", this.service.notificationId);
            openIntent.putExtra("DOWNLOAD_LINK", this.service.downloadLink);
            PendingIntent openPendingIntent = PendingIntent.getBroadcast(this.service, this.service.notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.addAction(com.ertapps.screenshot_maker.R.drawable.ic_stat_open_in_new, "Open", openPendingIntent);

        }

        notificationBuilder.setStyle(bigPictureStyle);

        // showDownloadIcon makes the notification ongoing, while auto-cancel is set in every case.
        if (this.service.showDownloadIcon) {
            notificationBuilder.setOngoing(true);
        }
        notificationBuilder.setAutoCancel(true);

        // Without an imageUrl the launcher icon is set as the large icon now, because the second
        // load below is skipped.
        if(this.service.imageUrl == null || this.service.imageUrl.length()<=0) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.ertapps.screenshot_maker.R.mipmap.ic_launcher));
        }

        if(this.service.imageUrl != null && this.service.imageUrl.length()>0) {
            // Posting is deferred to BitmapNotificationTarget. It sets the loaded image, or the
            // launcher icon on failure, as the large icon on this same builder.
            Glide.with(this.context).asBitmap().load(this.service.imageUrl).into(
                new BitmapNotificationTarget(this.service, notificationBuilder, this.context)
            );
        } else {

            Notification notification = notificationBuilder.build();
            if(this.service.showDownloadIcon) {
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }
        
            this.service.postNotification(this.context, notification);
        }

    }

    /**
     * On failure the notification is left to the service's own showNotification rather than built
     * here.
     */
    public void onLoadFailed(Drawable drawable) {
        this.service.showNotification(this.context);
    }

    public void onLoadCleared(Drawable drawable) {
    }

}
