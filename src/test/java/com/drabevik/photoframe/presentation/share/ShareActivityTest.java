package com.drabevik.photoframe.presentation.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.drabevik.photoframe.application.GlobalApplication;
import com.ertapps.screenshot_maker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.feedback.RatingDialog;
import app.promo.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private File image;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File album = context.getExternalFilesDir(".Photo Frame");
        album.mkdirs();
        image = new File(album, "1700000000000.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
    }

    /** Starts the share screen with the bundle its callers build. */
    static ActivityController<ShareActivity> start(String path, boolean fromMyWorks, boolean enableDownload) {
        Bundle data = new Bundle();
        data.putString("_image_location_", path);
        data.putBoolean("_from_my_works_", fromMyWorks);
        data.putBoolean("_enable_download_", enableDownload);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("bundle", data);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 50 ms of simulated time; after at most 1000
        // rounds the final assert fails if the condition is still false.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    static void install(String pkg) {
        // The activity class name is the package plus ".Share"; only the package matters for the
        // targeted share intents.
        ComponentName component = new ComponentName(pkg, pkg + ".Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        try {
            // A checked exception that a fixed, valid MIME type cannot raise, rethrown as an
            // AssertionError.
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void markRated() {
        // Written through preferences, which stores it under an encrypted key, as the raw read
        // with encryptKey in the five-star test shows.
        GlobalApplication.Companion.getInstance().preferences.putBoolean("_should_show_rating_dialog_", true);
    }

    @Test
    public void shareButtonsTargetTheInstalledAppOrTheChooser() {
        markRated();
        install("com.whatsapp");
        install("com.facebook.lite");
        ShareActivity activity = start(image.getPath(), false, true).get();

        activity.findViewById(R.id.btnWhatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's provider authority rather than a file path,
        // and its path ends with the image file name.
        assertEquals("com.ertapps.screenshot_maker.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(image.getName()));

        activity.findViewById(R.id.btnFacebook).performClick();
        assertEquals("com.facebook.lite", shadowOf(activity).getNextStartedActivity().getPackage());

        // This button's target package was never installed, so the screen falls back to a chooser
        // and shows the app_not_found toast.
        activity.findViewById(R.id.btnInstagram).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast so the generic share below can be shown to raise none.
        ShadowToast.reset();
        activity.findViewById(R.id.btnShare).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, target.getAction());
        // The generic share has no package, so any app can take it.
        assertNull(target.getPackage());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void deleteFromMyWorkConfirmsThenRemovesTheFileAndCloses() {
        markRated();
        ShareActivity activity = start(image.getPath(), true, false).get();
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.btnDownload).getVisibility());

        activity.findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // deleteDialog holds the confirmation dialog, and its positive button confirms the delete.
        AlertDialog dialog = (AlertDialog) activity.deleteDialog.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(image.exists());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        assertEquals(activity.getString(R.string.toast_image_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closingBeforeThePromptIsDueShowsNoPrompt() {
        ActivityController<ShareActivity> controller = start(image.getPath(), false, true);
        controller.pause().stop().destroy();
        // Closing the screen and then advancing a second shows no dialog, so a prompt due later
        // must not appear after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Runs the rating intro, taps star {@code stars} and the rate button. */
    private static RatingDialog rate(ShareActivity activity, int stars) throws InterruptedException {
        // The prompt appears only after a delay, so the test waits for the fragment tagged
        // "RatingDialog".
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("RatingDialog") != null);
        RatingDialog rating = (RatingDialog) activity.getSupportFragmentManager().findFragmentByTag("RatingDialog");
        Button rate = rating.getDialog().findViewById(R.id.btnRate);
        // Rate stays disabled until a star is picked, and stars respond only once the intro has
        // set interactive.
        assertFalse(rate.isEnabled());
        await(() -> rating.interactive);
        rating.ratingView(stars).performClick();
        assertTrue(rate.isEnabled());
        Dialog dialog = rating.getDialog();
        rate.performClick();
        // The store or feedback action is checked only after the rating dialog has closed.
        await(() -> !dialog.isShowing());
        return rating;
    }

    @Test
    public void fiveStarsOpenTheStorePageOnceAndMarkRated() throws Exception {
        ShareActivity activity = start(image.getPath(), false, true).get();
        rate(activity, 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ertapps.screenshot_maker", store.getDataString());
        // The raw preferences are read with the encrypted key, so this checks the stored value
        // itself.
        assertTrue(GlobalApplication.Companion.getInstance().preferences.prefs
                .getBoolean(PrefsStore.encryptKey("_should_show_rating_dialog_"), false));

        ShareActivity again = start(image.getPath(), false, true).get();
        // A second share screen with two seconds of simulated time shows no prompt once the flag
        // is set.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("RatingDialog"));
    }

    @Test
    public void threeStarsOpenFeedbackWhoseSubmitMailsTheText() throws Exception {
        ShareActivity activity = start(image.getPath(), false, true).get();
        rate(activity, 3);
        // Three stars open no store page; a feedback dialog follows instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The feedback dialog is told apart from the rating dialog by having etFeedback.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etFeedback) != null);
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("More frames please");
        feedback.findViewById(R.id.btnSubmit).performClick();
        await(() -> !feedback.isShowing());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{activity.getString(R.string.user_feedback_mail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mail text ends with the typed feedback, so other text may come before it.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("More frames please"));
        // Sending feedback also sets the rated flag, so the prompt is not shown again.
        assertTrue(GlobalApplication.Companion.getInstance().preferences.getBoolean("_should_show_rating_dialog_"));
    }
}
