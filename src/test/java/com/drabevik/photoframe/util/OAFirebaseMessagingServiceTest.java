/*
 * Tests how OAFirebaseMessagingService turns data pushes into notifications. receive sets up the
 * service and hands it a RemoteMessage built from a key/value map; posted polls the
 * NotificationManager shadow for an id. The asserts show "nid" as the notification id and "ttl",
 * "msg" and "bmsg" as title, text and big text; "bul" and "iul" carry picture URLs, and "sac" with
 * "shul" and "dl" adds actions. Action taps go to ButtonReceiver with the saved intent of each
 * action's PendingIntent.
 */
package com.drabevik.photoframe.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;


import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.promo.NotificationBuilderCallback;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OAFirebaseMessagingServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    final NotificationManager manager = app.getSystemService(NotificationManager.class);

    static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Takes arguments in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException,
        // and a repeated key keeps the last value.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return data;
    }

    String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    OAFirebaseMessagingService receive(Map<String, String> data) {
        OAFirebaseMessagingService service = Robolectric.setupService(OAFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data, null));
        return service;
    }

    Notification posted(int id) throws InterruptedException {
        // Notifications may be posted after queued work, so this idles and sleeps up to 1000
        // times; it returns null if none appears.
        for (int i = 0; i < 1000 && shadowOf(manager).getNotification(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void postsThePushedTitleAndText() throws Exception {
        receive(data("nid", "5", "ttl", "Hello", "msg", "New frames", "bmsg", "Many new frames"));
        Notification notification = posted(5);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New frames", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Many new frames", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("push_default", notification.getChannelId());
    }

    @Test
    public void bigPictureWithActionsThatCancelAndStartTheirIntents() throws Exception {
        receive(data("nid", "6", "ttl", "Look", "bul", picture(), "sac", "yes",
                "shul", "https://example.com/s", "dl", "https://example.com/app"));
        Notification notification = posted(6);
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // With "sac" set to yes and both "shul" and "dl" given, there are three actions.
        assertEquals(3, notification.actions.length);

        // The first action only cancels, the second shares "shul" through a chooser, and the third
        // views the "dl" URL.
        String[] expected = {null, Intent.ACTION_CHOOSER, Intent.ACTION_VIEW};
        for (int i = 0; i < 3; i++) {
            // Each tap cancels id 6, so it is posted again before every tap; otherwise the null
            // check would pass without the tap doing anything.
            manager.notify(6, notification);
            Intent tap = shadowOf(notification.actions[i].actionIntent).getSavedIntent();
            new ButtonReceiver().onReceive(app, tap);
            assertNull(shadowOf(manager).getNotification(6));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(expected[i], started == null ? null : started.getAction());
            if (i == 1) {
                Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("https://example.com/s", shared.getStringExtra(Intent.EXTRA_TEXT));
            }
            if (i == 2) assertEquals("https://example.com/app", started.getDataString());
        }
    }

    @Test
    public void aFailedPictureFallsBackAndAnInstalledAppsLinkIsDropped() throws Exception {
        receive(data("nid", "7", "ttl", "Plain", "bul", "file:///missing.png"));
        Notification notification = posted(7);
        assertEquals("Plain", notification.extras.getString(Notification.EXTRA_TITLE));
        // A picture that fails to load still gives a plain notification with the title and no
        // picture.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(app.getPackageManager()).installPackage(other);
        receive(data("nid", "8", "dl", "market://details?id=com.other.app&ref=x"));
        shadowOf(Looper.getMainLooper()).idle();
        // A "dl" link to the store page of an installed package, here with an extra query
        // parameter, means no notification is posted.
        assertNull(shadowOf(manager).getNotification(8));
    }

    @Test
    public void universalImageLoaderPathPostsTheSameNotification() throws Exception {
        OAFirebaseMessagingService service = receive(data("nid", "9", "ttl", "Promo", "msg", "Try it",
                "sac", "yes", "iul", picture(), "ibg", "yes"));
        // With "ibg" yes and an "iul" URL, nothing is posted until the image loader calls back;
        // the test calls onLoadingComplete directly with an 8x8 bitmap.
        assertNull(shadowOf(manager).getNotification(9));
        Bitmap bigPicture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        new NotificationBuilderCallback(service, app).onLoadingComplete(service.imageUrl, null, bigPicture);
        Notification notification = posted(9);
        assertEquals("Promo", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNotNull(notification.getLargeIcon());
        // This push gives two actions and, unlike the direct path, a large icon.
        assertEquals(2, notification.actions.length);
    }

    @Test
    public void anEarlierPushKeepsItsOwnActions() throws Exception {
        // Runs once on the direct path and once on the image-loader path, posting ids 11 and 12
        // each time.
        for (boolean viaImageLoader : new boolean[]{false, true}) {
            for (int id = 11; id <= 12; id++) {
                OAFirebaseMessagingService service = receive(data("nid", "" + id, "sac", "yes",
                        "dl", "https://example.com/" + id, "ibg", viaImageLoader ? "yes" : "no"));
                // A null bitmap from the loader still yields a posted notification.
                if (viaImageLoader) new NotificationBuilderCallback(service, app).onLoadingComplete("", null, null);
            }
            Notification first = posted(11);
            // Taps the last action of the first push; it must open that push's own URL even though
            // push 12 was posted after it.
            new ButtonReceiver().onReceive(app, shadowOf(first.actions[first.actions.length - 1].actionIntent).getSavedIntent());
            assertEquals("https://example.com/11", shadowOf(app).getNextStartedActivity().getDataString());
            assertNull(shadowOf(manager).getNotification(11));
            assertNotNull(shadowOf(manager).getNotification(12));
            // Clears every notification so that the second pass waits for fresh ones.
            manager.cancelAll();
        }
    }
}
