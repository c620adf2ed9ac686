/*
 * Handles the action buttons of the notifications that OAFirebaseMessagingService posts. Any
 * non-empty action first cancels the notification whose id came in NOTIFICATION_ID, or id 0 if
 * that extra is missing. OPEN_ACTION then views the DOWNLOAD_LINK URI, SHARE_ACTION opens a
 * plain-text share chooser for SHARE_DATA, and any other action, such as CLOSE_ACTION, only
 * cancels.
 */
package com.drabevik.photoframe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ertapps.screenshot_maker.R;

import androidx.core.app.NotificationManagerCompat;

public class ButtonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra("NOTIFICATION_ID", 0);
        String intentAction = intent.getAction();
        if (intentAction != null && intentAction.length() > 0) {
            Context appContext = context.getApplicationContext();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
            notificationManager.cancel(notificationId);

            // Actions are compared ignoring case; an empty DOWNLOAD_LINK or SHARE_DATA leaves only
            // the cancel.
            if (intentAction.equalsIgnoreCase("OPEN_ACTION")) {
                String downloadLink = intent.getStringExtra("DOWNLOAD_LINK");
                if (downloadLink != null && downloadLink.length() > 0) {
                    Uri uri = Uri.parse(downloadLink);
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is required because the activity is started from a receiver
                    // context, not from an activity.
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(viewIntent);
                }
            } else if (intentAction.equalsIgnoreCase("SHARE_ACTION")) {
                String shareData = intent.getStringExtra("SHARE_DATA");
                if (shareData != null && shareData.length() > 0) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareData);
                    Intent chooserIntent = Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_using));
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(chooserIntent);
                }
            }
        }
    }
}
