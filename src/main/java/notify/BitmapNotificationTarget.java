/*
 * Glide target that finishes a notification once its large icon is known. A loaded bitmap becomes
 * the icon, and on failure the launcher icon is used instead. The notification is then built and
 * handed to the messaging service for posting. The builder arrives from NotificationImageTarget
 * already configured, so only the large icon is set here.
 */
package notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabevik.photoframe.util.OAFirebaseMessagingService;

import androidx.core.app.NotificationCompat;

public final class BitmapNotificationTarget extends CustomTarget<Bitmap> {
    public final Context context;
    public final NotificationCompat.Builder notificationBuilder;
    public final OAFirebaseMessagingService service;

    public BitmapNotificationTarget(OAFirebaseMessagingService service, NotificationCompat.Builder notificationBuilder, Context context) {
        this.service = service;
        this.notificationBuilder = notificationBuilder;
        this.context = context;
    }

    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.notificationBuilder.setLargeIcon(bitmap);
        Notification notification = notificationBuilder.build();
        // Repeats the flag handling of the no-image path in NotificationImageTarget, so both paths
        // post the same flags.
        if(this.service.showDownloadIcon) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        this.service.postNotification(this.context, notification);
    }

    public void onLoadFailed(Drawable drawable) {
        Bitmap largeIconBitmap = BitmapFactory.decodeResource(this.context.getResources(), com.ertapps.screenshot_maker.R.mipmap.ic_launcher);
        this.notificationBuilder.setLargeIcon(largeIconBitmap);

        Notification notification = notificationBuilder.build();
        if(this.service.showDownloadIcon) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        this.service.postNotification(this.context, notification);
    }

    /**
     * Nothing to release: the bitmap is handed to the builder and not kept here.
     */
    public void onLoadCleared(Drawable drawable) {
    }

}
