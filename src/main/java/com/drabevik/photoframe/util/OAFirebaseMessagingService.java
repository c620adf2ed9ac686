/*
 * Turns incoming push messages into notifications. onMessageReceived first resets every field to
 * its default so that nothing from an earlier message carries over. It then fills the fields from
 * the notification payload and from short keys in the data map, and picks launchIntent: a VIEW
 * intent on the "dl" link, or the app's own launch intent. Nothing is posted when inBackground is
 * set, or when the link names another package that is already installed. With "bul" set, Glide
 * loads that image into NotificationImageTarget; otherwise showNotification runs at once.
 * showNotification builds the text, the optional buttons that go to ButtonReceiver, and the large
 * icon, and postNotification creates the channel and posts the notification under notificationId.
 */
package com.drabevik.photoframe.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ertapps.screenshot_maker.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import java.util.List;
import java.util.Map;

import notify.AppUtils;
import notify.NotificationImageTarget;

public final class OAFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * These fields carry one parsed message from onMessageReceived to showNotification and
     * postNotification; every string starts as empty.
     */
    public String title;
    public String message;
    public String bigMessage;
    public String shareText;
    public String imageUrl;
    public String bigImageUrl;
    public String shareUrl;
    public String downloadLink;
    public String pageTarget;
    public String messageType;
    /**
     * When true, no notification is shown for the message.
     */
    public boolean inBackground = false;
    /**
     * When true, selects the download small icon and makes the notification ongoing.
     */
    public boolean showDownloadIcon = false;
    public boolean showButtons = false;
    /**
     * 100 is the id used when "nid" is missing or not an integer; it also serves as the request
     * code for the button PendingIntents.
     */
    public int notificationId = 100;
    public Intent launchIntent;
    public String channelId;

    public OAFirebaseMessagingService() {
        title = "";
        message = "";
        bigMessage = "";
        shareText = "";
        imageUrl = "";
        bigImageUrl = "";
        shareUrl = "";
        downloadLink = "";
        pageTarget = "";
        messageType = "";
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        inBackground = false;
        showDownloadIcon = false;
        showButtons = false;

        // get and set defaults
        title = getApplicationContext().getResources().getString(R.string.app_name);
        message = "";
        bigMessage = "";
        imageUrl = "";
        bigImageUrl = "";
        downloadLink = "";
        pageTarget = "";
        shareUrl = "";
        shareText = "";
        messageType = "";
        notificationId = 100;
        // The same channel id is given to the builder and to the channel that postNotification
        // creates.
        channelId = getResources().getString(R.string.default_notification_channel_id);

        // get fcm default data
        if (remoteMessage.getNotification() != null) {
            // The payload title and body are read before the data map, so "ttl" and "msg" override
            // them when present.
            if (remoteMessage.getNotification().title != null) {
                title = remoteMessage.getNotification().title;
            }

            if (remoteMessage.getNotification().body != null) {
                message = remoteMessage.getNotification().body;
            }
        }

        // get ibg
        if (data.containsKey("ibg")) {
            // "yes", "true" or "y" in any case gives true, and anything else false; a null value
            // throws in toLowerCase, which is caught, leaving false.
            try {
                String localIBG = data.get("ibg");
                String processedIBG = localIBG.toLowerCase();
                inBackground = processedIBG.equalsIgnoreCase("yes")
                        || processedIBG.equalsIgnoreCase("true")
                        || processedIBG.equalsIgnoreCase("y");
            } catch (Exception e) {
            }
        }

        // get nid
        if (data.containsKey("nid")) {
            try {
                // For example, "7" gives id 7; a non-numeric value throws NumberFormatException,
                // which is caught, keeping 100.
                notificationId = Integer.parseInt(data.get("nid"));
            } catch (Exception e) {
            }
        }

        // get ttl
        if (data.containsKey("ttl")) {
            title = data.get("ttl");
        }

        // get msg
        if (data.containsKey("msg")) {
            message = data.get("msg");
        }

        // get bmsg
        if (data.containsKey("bmsg")) {
            bigMessage = data.get("bmsg");
        }

        // get type
        if (data.containsKey("type")) {
            messageType = data.get("type");
        }

        // get pm
        if (data.containsKey("pm")) {
            try {
                String localPM = data.get("pm");
                String processedPM = localPM.toLowerCase();
                showDownloadIcon = processedPM.equalsIgnoreCase("yes")
                        || processedPM.equalsIgnoreCase("true")
                        || processedPM.equalsIgnoreCase("y");
            } catch (Exception ignored) {
            }
        }

        // get iul
        if (data.containsKey("iul")) {
            imageUrl = data.get("iul");
        }

        // get bul
        if (data.containsKey("bul")) {
            bigImageUrl = data.get("bul");
        }

        // get sac
        if (data.containsKey("sac")) {
            try {
                String localSAC = data.get("sac");
                String processedSAC = localSAC.toLowerCase();
                showButtons = processedSAC.equalsIgnoreCase("yes")
                        || processedSAC.equalsIgnoreCase("true")
                        || processedSAC.equalsIgnoreCase("y");
            } catch (Exception e) {
            }
        }

        // get shul
        if (data.containsKey("shul")) {
            shareUrl = data.get("shul");
        }

        // get tsh
        if (data.containsKey("tsh")) {
            shareText = data.get("tsh");
        }

        // get pt
        if (data.containsKey("pt")) {
            pageTarget = data.get("pt");
        }

        // get dl
        if (data.containsKey("dl")) {
            downloadLink = data.get("dl");

            if (downloadLink.contains("market:")) {
                String packageToBeOpened = downloadLink.substring(downloadLink.indexOf("?id=") + 4, downloadLink.length());
                if (packageToBeOpened.contains("&")) {
                    packageToBeOpened = packageToBeOpened.replace(downloadLink.substring(downloadLink.indexOf("&"), downloadLink.length()), "");
                }

                // A link to this app's own package always goes on; a link to another package that
                // is already installed ends handling with no notification.
                if (!packageToBeOpened.equalsIgnoreCase(getApplicationContext().getPackageName())) {
                    List<String> installedPackages = AppUtils.getInstalledPackages(getApplicationContext());
                    if (installedPackages.contains(packageToBeOpened)) {
                        return;
                    }
                }
            } else if (downloadLink.contains("https:") && downloadLink.contains("play.google.com")) {
                String packageToBeOpened = downloadLink.substring(downloadLink.indexOf("?id=") + 4, downloadLink.length());
                if (packageToBeOpened.contains("&")) {
                    packageToBeOpened = packageToBeOpened.replace(downloadLink.substring(downloadLink.indexOf("&"), downloadLink.length()), "");
                }

                if (!packageToBeOpened.equalsIgnoreCase(getApplicationContext().getPackageName())) {
                    List<String> installedPackages = AppUtils.getInstalledPackages(getApplicationContext());
                    if (installedPackages.contains(packageToBeOpened)) {
                        return;
                    }
                }
            }

            Uri downloadUri = Uri.parse(downloadLink);
            // Tapping the notification views the link itself.
            launchIntent = new Intent(Intent.ACTION_VIEW, downloadUri);
        } else {
            // Without "dl", tapping opens this app's launcher activity.
            launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        }

        // messages of type adv get no further handling
        if (messageType.equalsIgnoreCase("adv")) {
        }

        // if inBackground is false then show notification
        if (!inBackground) {
            final Context context = getApplicationContext();

            // With a big image, the bitmap is loaded and handed to NotificationImageTarget along
            // with this service; otherwise the notification is built right away.
            if (bigImageUrl != null && bigImageUrl.length() > 0) {
                Glide.with(context)
                        .asBitmap()
                        .load(bigImageUrl)
                        .into(new NotificationImageTarget(this, context));
            } else {
                showNotification(context);
            }
        }
    }

    public void showNotification(final Context context) {
        // NEW_TASK and CLEAR_TASK are set because the activity starts from a service. With request
        // code 0 and FLAG_UPDATE_CURRENT, a later message whose intent is equal updates the extras
        // of the pending intent already held.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // showDownloadIcon, from "pm", picks between the two small icons.
        int smallIconResId = showDownloadIcon ? R.drawable.ic_stat_notification_play_download : R.drawable.ic_stat_file_cloud_circle;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(smallIconResId);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSound(defaultSoundUri);
        builder.setContentIntent(pendingIntent);
        if (showDownloadIcon) {
            // An ongoing notification cannot be swiped away, but auto-cancel still removes it when
            // tapped.
            builder.setOngoing(true);
        }
        builder.setAutoCancel(true);

        // Expanded, the notification shows the title, the "bmsg" text as the body and "msg" as the
        // summary.
        if (bigMessage != null && bigMessage.length() > 0) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.setSummaryText(message);
            bigTextStyle.bigText(bigMessage);

            builder.setStyle(bigTextStyle);
        }

        // Buttons appear only when "sac" is true: Close and Open always, and Share only when there
        // is share data.
        if (showButtons) {
            Intent closeIntent = new Intent(context, ButtonReceiver.class);
            closeIntent.setAction("CLOSE_ACTION");
            closeIntent.putExtra("NOTIFICATION_ID", notificationId);
            // Each button uses notificationId as its request code, and their different actions
            // keep the three PendingIntents separate.
            PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, notificationId, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.ic_stat_close, "Close", closePendingIntent);

            // "shul" wins over "tsh"; when both are empty there is no Share button.
            String shareData = "";
            if (shareUrl != null && shareUrl.length() > 0) {
                shareData = shareUrl;
            } else if (shareText != null && shareText.length() > 0) {
                shareData = shareText;
            }
            if (shareData.length() > 0) {
                Intent shareIntent = new Intent(context, ButtonReceiver.class);
                shareIntent.setAction("SHARE_ACTION");
                shareIntent.putExtra("NOTIFICATION_ID", notificationId);
                shareIntent.putExtra("SHARE_DATA", shareData);
                PendingIntent sharePendingIntent = PendingIntent.getBroadcast(this, notificationId, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.addAction(R.drawable.ic_stat_share, "Share", sharePendingIntent);
            }

            Intent openIntent = new Intent(context, ButtonReceiver.class);
            openIntent.setAction("OPEN_ACTION");
            openIntent.putExtra("NOTIFICATION_ID", notificationId);
            // DOWNLOAD_LINK is empty when the message had no "dl"; ButtonReceiver then only
            // cancels the notification.
            openIntent.putExtra("DOWNLOAD_LINK", downloadLink);
            PendingIntent openPendingIntent = PendingIntent.getBroadcast(this, notificationId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.ic_stat_open_in_new, "Open", openPendingIntent);
        }

        // The "iul" image becomes the large icon; if it fails to load, the launcher icon is used,
        // so the notification is still posted.
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            builder.setLargeIcon(resource);
                            Notification notification = builder.build();
                            postNotification(context, notification);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            Bitmap iconBitmap = BitmapFactory.decodeResource(
                                    context.getResources(),
                                    R.mipmap.ic_launcher
                            );
                            builder.setLargeIcon(iconBitmap);
                            Notification notification = builder.build();
                            postNotification(context, notification);

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        } else {
            // With no "iul", the launcher icon is the large icon and the notification is posted at
            // once.
            Bitmap iconBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.mipmap.ic_launcher
            );
            builder.setLargeIcon(iconBitmap);

            Notification notification = builder.build();
            postNotification(context, notification);
        }
    }

    public void postNotification(Context context, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later need a channel; creating one again with an existing id does not
        // reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String appName = context.getApplicationContext().getResources().getString(R.string.app_name);
            appName += " Notifications";
            NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(notificationId, notification);
    }
}
