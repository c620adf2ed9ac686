/*
 * Exercises the frame browser grid under Robolectric, with a local DataServer serving stubs/data
 * as the frame server. Before each test, openBrowser points ImageDownloadTask.baseUrl at that
 * server, imports the catalogue asset into a freshly destroyed AppDatabase, launches
 * BrowseFrameActivity and waits until the grid adapter holds four frames. Tests tap grid positions
 * through tapItem, then read the next started intent to learn whether the editor, an ad or nothing
 * opened. Locked frames go through watchAdFor, which opens the watch-ad dialog and presses its
 * neutral button. The server is stopped after every test.
 */
package com.drabevik.photoframe.presentation.framelist;

import static com.drabevik.photoframe.controller.activity.FrameEditingActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;
import com.drabevik.photoframe.model.ImageDownloadTask;
import com.drabevik.photoframe.model.JsonParseTask;
import com.drabevik.photoframe.model.pojo.Frame;
import com.drabevik.photoframe.model.room_db.AppDatabase;
import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdActivity;

import app.ads.InterstitialAdManagerTest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.InterstitialAdManager;
import common.FrameListHelper;
import standin.DataServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseFrameActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server; openBrowser
     * starts it and stopServer stops it.
     */
    private final DataServer server = new DataServer(new File("stubs/data"));
    private BrowseFrameActivity activity;
    private RecyclerView grid;

    /** Imports the catalogue as the splash screen does, points the frame server at the stand-in, opens the browser. */
    @Before
    public void openBrowser() throws Exception {
        // The URL returned by start becomes the static download base, so remote frame downloads go
        // to this server; being static, it stays set until the next test assigns it again.
        ImageDownloadTask.baseUrl = server.start();
        // The import has to finish before the activity is built, or the grid would load from an
        // empty database.
        importCatalogue();
        activity = Robolectric.buildActivity(BrowseFrameActivity.class).setup().get();
        grid = activity.findViewById(R.id.frameGrid);
        // Four frames is what this catalogue yields; the tests use positions 0 to 3, where 0 is an
        // asset frame, 2 is locked and 3 is remote.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
    }

    /** Imports the catalogue asset into a fresh database, as the splash screen does. */
    public static void importCatalogue() throws Exception {
        // Destroying first keeps rows from an earlier test out of the new database.
        AppDatabase.destroy();
        AtomicBoolean imported = new AtomicBoolean();
        JsonParseTask task = new JsonParseTask(new Handler(Looper.getMainLooper()));
        // The listener is registered before parsing starts, so a fast completion cannot be missed.
        task.registerListener(() -> imported.set(true));
        try (InputStream in = GlobalApplication.instance.getAssets().open("com.ertapps.screenshot_maker.json")) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so
            // parseJson gets the full JSON text; an empty asset would make next() throw
            // NoSuchElementException.
            task.parseJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        // The import completes only through the listener callback, so the test waits on the flag
        // it sets.
        waitFor(imported::get);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void tappingAFrameOpensTheEditorWithIt() {
        assertEquals("assets://frames/frame_1.png", activity.adapter.frames.get(0).getIdentifier());
        tapItem(0);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditingActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the frame as a Parcelable under "frame", inside the bundle extra
        // named "bundle".
        Frame frame = editor.getBundleExtra("bundle").getParcelable("frame");
        assertEquals("assets://frames/frame_1.png", frame.getIdentifier());
    }

    @Test
    public void lockedFrameOpensOnlyOnceTheShownAdIsClosed() {
        watchAdFor(2);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // The frame is still locked while the ad is on screen; it opens only after the ad is
        // closed.
        assertTrue(FrameListHelper.isLocked(activity.adapter.frames.get(2)));

        InterstitialAdManagerTest.closeShownAd(shown);
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the ad and idling delivers the close callback, which starts the editor with the
        // frame at position 2, whose id is 3.
        Frame frame = shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getParcelable("frame");
        assertEquals(3, frame.getId());
    }

    @Test
    public void withNoAdReadyTheLockedFrameStaysLockedAndAnAdLoads() {
        // With no active network, the interstitial load started below fails.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InterstitialAdManager ads = GlobalApplication.instance.interstitialAdManager;
        ads.loadInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the failed ad object so the test can later prove that a different one was created.
        InterstitialAd failed = ads.interstitialAd.interstitialAd;

        watchAdFor(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(FrameListHelper.isLocked(activity.adapter.frames.get(2)));
        // A different ad object after the tap shows that tapping with no ad ready started a fresh
        // load.
        assertNotSame(failed, ads.interstitialAd.interstitialAd);
    }

    /** Taps the locked frame and Watch in its ad dialog. */
    private void watchAdFor(int position) {
        tapItem(position);
        Dialog watch = ShadowDialog.getLatestDialog();
        // Checks that the dialog title is the watch-ad label and that tapping alone opened
        // nothing; btnNeutral is the button that starts the ad.
        assertEquals(activity.getString(R.string.label_watch_ad), ((TextView) watch.findViewById(R.id.labelTitle)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        watch.findViewById(R.id.btnNeutral).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteFrameIsDownloadedFromTheFrameServerThenOpens() {
        tapItem(3);
        Dialog download = ShadowDialog.getLatestDialog();
        TextView button = download.findViewById(R.id.btnPositive);
        // The positive button is enabled only once the download from the frame server has
        // succeeded, so the test waits on it.
        waitFor(button::isEnabled);
        assertEquals(activity.getString(R.string.image_download_success_dialog_message),
                ((TextView) download.findViewById(R.id.labelMessage)).getText().toString());
        Frame remote = activity.adapter.frames.get(3);
        // The thumbnail URL is built from the frame server path, here ending in
        // /frames/frame_3.png.
        assertTrue(GlobalApplication.instance.getFrameConfig().getThumbUrl(remote).endsWith("/frames/frame_3.png"));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        Frame frame = editor.getBundleExtra("bundle").getParcelable("frame");
        assertEquals("frames/frame_3.png", frame.getIdentifier());

        // Builds the editor from the same intent and checks that it loads the downloaded frame as
        // its one image.
        FrameEditingActivity editing = Robolectric.buildActivity(FrameEditingActivity.class, editor).setup().get();
        waitFor(() -> editing.presenter.images.size() == 1);
        assertEquals(frame.getIdentifier(), editing.presenter.currentFrame.getIdentifier());
    }

    private void tapItem(int position) {
        // The raw ints are passed as MeasureSpecs whose mode bits are zero (UNSPECIFIED); together
        // with layout they give the grid bounds, so it creates view holders and
        // findViewHolderForAdapterPosition does not return null.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted, such as showing dialogs or starting activities,
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
