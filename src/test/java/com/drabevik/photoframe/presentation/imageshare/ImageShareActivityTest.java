/*
 * Tests ImageShareActivity under Robolectric: setUp writes a three-byte file into the app's
 * ".Photo Frame" external files directory, and start launches the screen with the bundle keys
 * _image_location_, _from_my_works_ and _enable_download_ under the "bundle" extra. The tests
 * cover deletion from my works, downloading a copy through the content resolver, and the click
 * count that triggers an interstitial ad.
 */
package com.drabevik.photoframe.presentation.imageshare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.drabevik.photoframe.application.GlobalApplication;
import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageShareActivityTest {
    private File image;

    @Before
    public void setUp() throws Exception {
        // The file sits in the same album directory that the my-work and share tests use.
        image = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(".Photo Frame"), "1700000000001.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{5, 6, 7});
        }
    }

    private ImageShareActivity start(boolean fromMyWorks, boolean enableDownload) {
        Bundle data = new Bundle();
        data.putString("_image_location_", image.getPath());
        data.putBoolean("_from_my_works_", fromMyWorks);
        data.putBoolean("_enable_download_", enableDownload);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShareActivity.class).putExtra("bundle", data);
        return Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
    }

    @Test
    public void deleteFromMyWorkAsksThenRemovesTheFileAndCloses() {
        ImageShareActivity activity = start(true, false);
        // Opened from my works, the download button is hidden and delete is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.btnDownload).getVisibility());
        activity.findViewById(R.id.btnDelete).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(image.exists());

        // The neutral button confirms the delete; the file removal, toast and finish all happen
        // within the click, without idling.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        assertFalse(image.exists());
        assertEquals(activity.getString(R.string.toast_image_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadWritesACopyToDownloadsAndToasts() throws Exception {
        ImageShareActivity activity = start(false, true);
        assertEquals(View.GONE, activity.findViewById(R.id.btnDelete).getVisibility());
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // Registers an output stream for that URI, so whatever the activity writes through its
        // content resolver to that URI lands in copy; the assertion below holds only if the
        // activity writes to exactly that URI.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/file/1"), copy);

        activity.findViewById(R.id.btnDownload).performClick();
        // The toast appears only after background work, so the loop sleeps and idles for up to
        // 1000 rounds.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.image_saved_to), ShadowToast.getTextOfLatestToast());
        // The saved copy must match the three bytes written in setUp.
        assertArrayEquals(new byte[]{5, 6, 7}, copy.toByteArray());
    }

    @Test
    public void theInterstitialShowsAfterFiveClicksAndTheCountRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs queued main-looper work before the clicks are counted.
        shadowOf(Looper.getMainLooper()).idle();
        GlobalApplication global = GlobalApplication.Companion.getInstance();
        for (int i = 0; i < 4; i++) global.registerClick();
        start(false, true);
        // The application shadow is checked because the ad activity may be started from the
        // application context rather than the activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        global.registerClick();
        start(false, true);
        assertEquals(AdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After the ad has been shown, the click counter is back to zero.
        assertEquals(0, global.getClickCounter().getCount());
    }
}
