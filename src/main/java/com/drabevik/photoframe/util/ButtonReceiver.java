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
            Context c = context.getApplicationContext();
            NotificationManagerCompat nm = NotificationManagerCompat.from(c);
            nm.cancel(notificationId);

            if (intentAction.equalsIgnoreCase("OPEN_ACTION")) {
                String downloadLink = intent.getStringExtra("DOWNLOAD_LINK");
                if (downloadLink != null && downloadLink.length() > 0) {
                    Uri processedUri = Uri.parse(downloadLink);
                    Intent i = new Intent(Intent.ACTION_VIEW, processedUri);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                }
            } else if (intentAction.equalsIgnoreCase("SHARE_ACTION")) {
                String shareData = intent.getStringExtra("SHARE_DATA");
                if (shareData != null && shareData.length() > 0) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, shareData);
                    Intent shareDriverIntent = Intent.createChooser(i, context.getResources().getString(R.string.share_using));
                    shareDriverIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(shareDriverIntent);
                }
            }
        }
    }
}
