/*
 * Drives FrameEditingActivity through its presenter on the two-zone asset frame. The tests cover
 * how the zones are laid out, picking another frame from the frame list, a locked frame that
 * unlocks once its ad is closed, and a gallery photo landing in a zone. They also cover pinch
 * scaling, the denied-camera settings dialog, and saving to the share screen. Binding and decoding
 * finish on the main looper after other threads post their results, so steps are followed by
 * idling or by waitFor before anything is asserted. The opener, handRedPhoto and waitFor are
 * public and static so the filter test can reuse them.
 */
package com.drabevik.photoframe.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabevik.photoframe.model.pojo.Frame;
import com.drabevik.photoframe.presentation.framelist.BrowseFrameActivityTest;
import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;
import com.ertapps.screenshot_maker.R;
import com.google.android.gms.ads.AdActivity;

import app.ads.InterstitialAdManagerTest;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cache.ZoneCache;
import common.FrameListHelper;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditingActivityTest {
    private FrameEditingActivity activity;

    @Before
    public void openEditor() {
        // A fresh editor is opened for each test, so a test's selection or picked frame does not
        // leak into the next.
        activity = openTwoZoneEditor();
    }

    /** Opens the editor on the two-zone placeholder frame, as the frame browser does. */
    public static FrameEditingActivity openTwoZoneEditor() {
        // The frame goes in as a parcelable under "frame", inside a bundle under "bundle", which
        // is the shape of intent the editor reads.
        Frame frame = new Frame();
        frame.setImageUrl("assets://frames/frame_2.png");
        frame.setType(Frame.TYPE_FRAME);
        Bundle bundle = new Bundle();
        bundle.putParcelable("frame", frame);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameEditingActivity.class).putExtra("bundle", bundle);
        FrameEditingActivity editor = Robolectric.buildActivity(FrameEditingActivity.class, intent).setup().get();
        // Two entries in images means the frame has been decoded and one zone has been laid for
        // each of its two regions.
        waitFor(() -> editor.presenter.images.size() == 2);
        return editor;
    }

    @Test
    public void bindingTheAssetFrameLaysOneZonePerTransparentRegion() {
        // Ids 1 and 2 are the zone containers, and the image view of zone n has id n*10, so 20
        // belongs to the second zone.
        View zone1 = activity.presenter.stickerView.findViewById(1);
        View zone2 = activity.presenter.stickerView.findViewById(2);
        assertNotNull(zone1);
        assertNotNull(zone2);
        assertTrue("zones one above the other", zone1.getTop() < zone2.getTop());
        assertTrue(zone1.getWidth() > 0 && zone1.getHeight() > 0);
        assertNotNull(activity.presenter.stickerView.findViewById(20));
        assertEquals(View.VISIBLE, activity.presenter.foreground.getVisibility());
    }

    /** Opens the frame list over the editor, as its Frame button does, and taps the catalogue's frame at {@code position}. */
    private RecyclerView pickFromFrameList(int position) throws Exception {
        // Importing the catalogue first gives the list its four entries, so positions index into
        // that catalogue.
        BrowseFrameActivityTest.importCatalogue();
        activity.findViewById(R.id.btnFrame).performClick();
        waitFor(() -> activity.presenter.adapter.getItemCount() == 4);
        // Advancing the clock by a second runs delayed posts such as the list's show animation.
        // Until the rows are laid out, findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = activity.presenter.frameList;
        assertEquals(View.VISIBLE, list.getVisibility());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    @Test
    public void pickingAFrameFromTheFrameListBindsIt() throws Exception {
        RecyclerView list = pickFromFrameList(0);
        // A single zone rect means frame_1 has one transparent region. The checks below
        // accordingly find image 10 but not 20.
        waitFor(() -> ZoneCache.zoneRects.size() == 1);
        assertEquals("assets://frames/frame_1.png", activity.presenter.currentFrame.getIdentifier());
        assertEquals(View.GONE, list.getVisibility());
        assertNotNull(activity.presenter.stickerView.findViewById(10));
        assertNull(activity.presenter.stickerView.findViewById(20));
    }

    @Test
    public void aLockedFrameFromTheListUnlocksOnceTheShownAdIsClosed() throws Exception {
        // Position 2 is the locked entry. Its dialog's neutral button shows an interstitial by
        // starting AdActivity, and the frame must stay locked while the ad is open.
        pickFromFrameList(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(FrameListHelper.isLocked(activity.frame));

        // Only closing the ad unlocks the frame. The editor then holds catalogue frame id 3.
        InterstitialAdManagerTest.closeShownAd(shown);
        assertFalse(FrameListHelper.isLocked(activity.frame));
        assertEquals(3, activity.frame.getId());
    }

    @Test
    public void galleryResultLandsInTheTappedZone() throws Exception {
        // The tap lands at (5, 5) in the image view's own coordinates. It selects zone 2 and opens
        // the picker, which is dismissed so that the result can be handed over directly.
        tap(activity.presenter.stickerView.findViewById(20));
        assertEquals(2, activity.presenter.selectedIndex);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("a tap on a zone opens the picker", picker.isShowing());
        picker.dismiss();

        assertRedPhotoLandsIn(2);
        // Zone 1 is left untouched.
        assertNull(activity.presenter.images.get(1).getUri());
    }

    @Test
    public void photoButtonWithNoZoneTappedFillsTheFirstZone() throws Exception {
        // With no zone tapped first, the photo button's result lands in zone 1.
        activity.findViewById(R.id.btnPickImage).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        assertRedPhotoLandsIn(1);
    }

    /** Hands the editor a red gallery photo, as the picker's result does, and checks the zone shows it. */
    private void assertRedPhotoLandsIn(int zoneId) throws Exception {
        // A 40 by 30 photo is enough for the check below. Only the centre pixel is compared, so
        // scaling at the edges cannot affect the result.
        handRedPhoto(activity, zoneId, 40, 30);

        ImageView zone = activity.presenter.stickerView.findViewById(zoneId * 10);
        Bitmap shown = ((BitmapDrawable) zone.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void twoFingerSpreadDoublesTheZonePhotosScale() {
        View zone = activity.presenter.stickerView.findViewById(1);
        // The fingers start at the zone's centre plus or minus a quarter of its width, which puts
        // them half a width apart.
        float x = zone.getLeft() + zone.getWidth() / 2f, y = zone.getTop() + zone.getHeight() / 2f, half = zone.getWidth() / 4f;
        long now = SystemClock.uptimeMillis();
        dispatch(now, MotionEvent.ACTION_DOWN, x - half, y);
        // The pointer index 1 is packed into the action bits so that the second finger goes down.
        dispatch(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - half, y, x + half, y);
        for (int step = 1; step <= 20; step++) {
            // At step 20, spread equals 2*half, so the fingers end a full width apart. Going from
            // half a width to a full width doubles the distance, which is the scale of 2 expected
            // on image 10.
            float spread = half * (1 + step / 20f);
            dispatch(now + step * 10, MotionEvent.ACTION_MOVE, x - spread, y, x + spread, y);
        }
        assertEquals(2f, activity.presenter.stickerView.findViewById(10).getScaleX(), 0.01f);
    }

    /** Hands the sticker view one touch event, its fingers at the given x, y pairs in its own pixels. */
    private void dispatch(long time, int action, float... xy) {
        // Each x, y pair becomes one pointer whose id equals its index. Events in one gesture must
        // therefore list the fingers in the same order, and an odd trailing value is dropped.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The remaining arguments give no meta or button state, precision 1, device 0, no edge
        // flags, a touchscreen source and no flags.
        activity.presenter.stickerView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, properties.length, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void deniedCameraPermissionOpensTheSettingsDialog() {
        activity.findViewById(R.id.btnPickImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        // The negative button of the picker dialog starts DexterActivity. Building it makes it
        // request the permissions through the shadow, which records the request code.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        int code = shadowOf(dexter).getLastRequestedPermission().requestCode;
        // Both permissions are reported denied under the recorded request code, which is what
        // routes the result back to the editor's listener.
        dexter.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Dexter delivers its callbacks through the main looper, so the settings dialog only
        // appears after idling.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(activity.getString(R.string.label_app_settings), ((TextView) settings.findViewById(R.id.labelTitle)).getText().toString());
        settings.findViewById(R.id.btnNeutral).performClick();
        Intent appSettings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.getAction());
    }

    @Test
    public void saveWritesTheImageAndOpensTheShareScreen() {
        // The permission is granted up front. If Dexter is started anyway, it is set up and idled
        // so that it can report back before the share screen is looked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btnSaveImage).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && DexterActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(DexterActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ImageShareActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("bundle");
        File saved = new File(bundle.getString("_image_location_"));
        assertTrue(saved.getName().endsWith(".png"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read and no pixels are decoded. The saved
        // image must therefore match the sticker view's size exactly.
        BitmapFactory.decodeFile(saved.getPath(), size);
        View frame = activity.presenter.stickerView;
        assertEquals(frame.getWidth() + "x" + frame.getHeight(), size.outWidth + "x" + size.outHeight);
        assertFalse(bundle.getBoolean("_from_my_works_"));
        assertTrue(bundle.getBoolean("_enable_download_"));
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the same point, well under the long-press time, so the
        // view treats them as a click. The click is posted, so idle runs it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the editor a red gallery photo of this size, as the picker's result does, and waits until the zone holds it. */
    public static void handRedPhoto(FrameEditingActivity activity, int zoneId, int width, int height) throws Exception {
        // Every call overwrites the same photo.png in the activity's cache directory.
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The helper returns only once the zone's entry in images holds the photo's uri.
        waitFor(() -> activity.presenter.images.get(zoneId).getUri() != null);
    }

    public static void waitFor(BooleanSupplier done) {
        // The loop runs at most 1000 rounds of idling and a 10 ms sleep, about ten seconds. The
        // sleep lets worker threads make progress. The final check also passes a condition that
        // became true during the last round.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
