/*
 * Exercises the app's modal dialogs under Robolectric, finding each shown dialog through
 * ShadowDialog.getLatestDialog and driving it by view id with the text and click helpers. The
 * download tests run a MockWebServer and pump the main looper while the background download
 * finishes, because the dialog's button stays disabled until then. The picker, settings and delete
 * tests need a real FrameEditingActivity or ImageShareActivity as host, built from an intent whose
 * "bundle" extra carries the frame or image data. Each test reads the newest dialog, so a dialog
 * must be shown before the lookup that follows it.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabevik.photoframe.controller.activity.FrameEditingActivity;
import com.drabevik.photoframe.model.pojo.Frame;
import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;
import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdView;
import com.velnonor.library.advert.view.PosterAdView;
import com.karumi.dexter.DexterActivity;

import app.promo.PrefsStore;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Plain host activity, rebuilt before every test so no dialog from an earlier test is found.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can attach to a
        // visible window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads a TextView's current text inside the dialog; a ClassCastException here means the id
     * does not belong to a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * performClick returns true only when a click listener ran, so asserting it catches a view
     * with no handler that would otherwise let the test pass silently.
     */
    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
    }

    @Test
    public void watchAdDialogShowsItsTextAndWatchReachesTheListener() {
        // A one-element array lets the lambda count calls, since a lambda can only capture
        // effectively final locals.
        int[] watched = {0};
        Frame frame = new Frame();
        // With parent id 3 the dialog shows the category unlock message; the second dialog's plain
        // Frame gets the general premium message instead.
        frame.setParentId(3);
        WatchAdDialog watch = new WatchAdDialog(activity, () -> watched[0]++, frame);
        watch.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.label_watch_ad), text(dialog, R.id.labelTitle));
        assertEquals(activity.getString(R.string.unlock_category_premium_text), text(dialog, R.id.labelMessage));
        // INVISIBLE rather than GONE keeps the hidden negative button's space in the button row.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btnNegativeHolder).getVisibility());

        // Neutral is the watch button: it closes the dialog and calls the listener once.
        click(dialog, R.id.btnNeutral);
        assertFalse(dialog.isShowing());
        assertEquals(1, watched[0]);

        new WatchAdDialog(activity, () -> watched[0]++, new Frame()).show();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.unlock_premium_text), text(dialog, R.id.labelMessage));
        // Positive closes without watching, so the counter stays at the 1 left by the first
        // dialog.
        click(dialog, R.id.btnPositive);
        assertFalse(dialog.isShowing());
        assertEquals(1, watched[0]);
    }

    /** Shows the download dialog for a frame at {@code url}, waits for the download's end, clicks its button; returns the action reported. */
    private int downloadAndContinue(String url, String expectedMessage) throws InterruptedException {
        // -1 stays in place if the listener is never called, so the caller's equality check then
        // fails.
        int[] action = {-1};
        Frame frame = new Frame();
        frame.setImageUrl(url);
        new ImageDownloadDialog(activity, (f, a) -> action[0] = a, frame).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.btnPositive);
        // The button starts disabled while the download runs. performClick ignores the enabled
        // flag and still reaches the listener, and the dialog must stay open.
        assertFalse(button.isEnabled());
        click(dialog, R.id.btnPositive);
        assertTrue(dialog.isShowing());
        // Polls for up to about 10 seconds (1000 rounds of 10 ms), idling the main looper each
        // round so that results queued there by the download are delivered and the button is
        // enabled.
        for (int i = 0; i < 1000 && !button.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // By now the message has changed to the success or failure text.
        assertEquals(expectedMessage, text(dialog, R.id.labelMessage));
        // The second click closes the dialog and hands the outcome code to the listener.
        click(dialog, R.id.btnPositive);
        assertFalse(dialog.isShowing());
        return action[0];
    }

    @Test
    public void imageDownloadDialogReportsSuccessAndFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        // Responses are served in order: the first request gets a body and the second a 404,
        // matching the two calls below.
        server.enqueue(new MockResponse().setBody("frame"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        // A successful download reports action 2 and a failed one action 0.
        assertEquals(2, downloadAndContinue(server.url("/frame.png").toString(),
                activity.getString(R.string.image_download_success_dialog_message)));
        assertEquals(0, downloadAndContinue(server.url("/missing.png").toString(),
                activity.getString(R.string.image_download_failed_dialog_message)));
        server.shutdown();
    }

    @Test
    public void aDownloadEndingAfterTheScreenIsGoneIsDropped() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("frame"));
        server.start();
        Frame frame = new Frame();
        frame.setImageUrl(server.url("/late.png").toString());
        ImageDownloadDialog download = new ImageDownloadDialog(activity, (f, a) -> {}, frame);
        download.show();
        // onDestroy right after show leaves the download running with no screen to report to. The
        // test has no assertions; it passes as long as delivering the late result raises nothing.
        download.onDestroy();
        PrefsStore prefs = PrefsStore.getInstance(activity);
        // Waits up to about 10 s for the frame's identifier plus "_frame" to appear in PrefsStore,
        // taken as the sign that the background download has ended.
        for (int i = 0; i < 1000 && prefs.getString(frame.getIdentifier() + "_frame", null) == null; i++) Thread.sleep(10);
        // Then the main looper is idled several times, so that anything the download queued runs
        // against the destroyed dialog.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.shutdown();
    }

    /**
     * Builds a FrameEditingActivity for an asset frame; the activity reads the Frame parcel under
     * "frame" inside the "bundle" extra.
     */
    private FrameEditingActivity editor() {
        Frame frame = new Frame();
        frame.setImageUrl("assets://frames/frame_2.png");
        frame.setType(Frame.TYPE_FRAME);
        Bundle bundle = new Bundle();
        bundle.putParcelable("frame", frame);
        Intent intent = new Intent(activity, FrameEditingActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(FrameEditingActivity.class, intent).setup().get();
    }

    @Test
    public void imagePickerCancelClosesAndGalleryPicksOnceStorageIsAllowed() {
        FrameEditingActivity editor = editor();
        new ImagePickerDialog(editor, editor).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button is labelled as the camera choice; it is not clicked here.
        assertEquals(editor.getString(R.string.btn_camera), text(dialog, R.id.btnNegative));
        // Positive acts as cancel here: it closes the picker and starts no activity.
        click(dialog, R.id.btnPositive);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        new ImagePickerDialog(editor, editor).show();
        dialog = ShadowDialog.getLatestDialog();
        // Neutral is the gallery choice. Without storage permission it first launches Dexter's
        // permission activity.
        click(dialog, R.id.btnNeutral);
        assertFalse(dialog.isShowing());
        // The recorded intent is turned into a real DexterActivity so that its permission request
        // can be answered by hand.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // Answering with the request code Dexter used, and a grant for READ_EXTERNAL_STORAGE, lets
        // the editor go on to start the gallery pick.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Idling runs any callbacks the grant queued on the main looper before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
    }

    @Test
    public void appSettingsDiscardOnlyCloses() {
        FrameEditingActivity editor = editor();
        // showSettingsDialog is static and takes the host activity.
        FrameEditingActivity.showSettingsDialog(editor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.open_app_settings), text(dialog, R.id.labelMessage));
        // Positive is the discard button here: it closes the dialog without opening any settings
        // screen.
        click(dialog, R.id.btnPositive);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void deleteDialogCancelKeepsTheImage() throws Exception {
        // A one-byte file in the cache directory gives the share screen a real image that it could
        // keep or delete.
        File image = new File(activity.getCacheDir(), "work.png");
        Files.write(image.toPath(), new byte[] {1});
        Bundle data = new Bundle();
        // The share screen reads the image path and the my-works flag from keys inside the
        // "bundle" extra.
        data.putString("_image_location_", image.getPath());
        data.putBoolean("_from_my_works_", true);
        Intent intent = new Intent(activity, ImageShareActivity.class).putExtra("bundle", data);
        ImageShareActivity share = Robolectric.buildActivity(ImageShareActivity.class, intent).setup().get();
        new DeleteImageDialog(share, share).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(share.getString(R.string.delete_image_confirm), text(dialog, R.id.labelMessage));
        // Positive is cancel here: the file must still exist and the share activity must not be
        // finishing.
        click(dialog, R.id.btnPositive);
        assertFalse(dialog.isShowing());
        assertTrue(image.exists());
        assertFalse(share.isFinishing());
    }

    @Test
    public void theAdAreaShowsItsLoadedAdOnlineAndPromotionOffline() {
        // With the default connectivity the ad area's last child is an AdView that has loaded one
        // child view.
        new WatchAdDialog(activity, () -> {}, new Frame()).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        PosterAdView ad = dialog.findViewById(R.id.adFrameLayout);
        View banner = ad.getChildAt(ad.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        assertTrue(banner.isShown());
        assertEquals(1, ((AdView) banner).getChildCount());

        // A null active network makes the device look offline, so the next dialog's ad area shows
        // the promotion, recognised by its app_name view.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new WatchAdDialog(activity, () -> {}, new Frame()).show();
        dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.app_name).isShown());
    }
}
