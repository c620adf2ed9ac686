/*
 * Drives the home screen under Robolectric. setUp builds HomeActivity and polls until the slide
 * image has a drawable. click presses a view, idles the main looper and returns the next started
 * intent. Slides are told apart by the colour of their top-left pixel, and back checks that the
 * exit dialog appears with its title.
 */
package com.drabevik.photoframe.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabevik.photoframe.presentation.framelist.BrowseFrameActivity;
import com.drabevik.photoframe.presentation.my_work.MyWorkActivity;
import com.ertapps.screenshot_maker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds in all; if no drawable
        // arrives, the loop simply ends and the later assertions fail.
        for (int i = 0; i < 1000 && activity.binding.slide.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private int slidePixel() {
        // Assumes the slide is a BitmapDrawable; any other drawable type makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) activity.binding.slide.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void showsIconAndFirstSlideAndTapMovesToNext() {
        assertNotNull(activity.binding.icon.getDrawable());
        assertEquals(0xFFE57373, slidePixel());
        click(R.id.slide);
        // The second slide has a different colour, and the next tap wraps back to the first, so
        // the slides cycle with two entries.
        assertEquals(0xFF4DB6AC, slidePixel());
        click(R.id.slide);
        assertEquals(0xFFE57373, slidePixel());
    }

    @Test
    public void startOpensTheFrameBrowserOnce() {
        assertEquals(BrowseFrameActivity.class.getName(), click(R.id.btnStart).getComponent().getClassName());
        // a one-off event: observing again (a recreated screen) does not open it a second time
        activity.viewModel.events.get(0).observe(activity, new homescreen.StartClickObserver(activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void myWorkAndRateOpenTheirScreens() {
        assertEquals(MyWorkActivity.class.getName(), click(R.id.btnMyWork).getComponent().getClassName());
        Intent rate = click(R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store details page for the app's own package.
        assertEquals("market://details?id=com.ertapps.screenshot_maker", rate.getDataString());
    }

    @Test
    public void moreShowsTheCrossPromotionOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network so that the More button runs with no connection, and the list
        // must still be filled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.btnMore);
        assertTrue(activity.binding.moreApps.getChildCount() > 0);
    }

    private AlertDialog back() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // exitDialog wraps the dialog; getDialog gives the AlertDialog that was shown so the test
        // can press its buttons.
        AlertDialog dialog = (AlertDialog) activity.exitDialog.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.exit_dialog_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksNoStaysYesLeaves() {
        AlertDialog dialog = back();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses, so the activity keeps running and back can be
        // pressed again.
        assertFalse(activity.isFinishing());

        dialog = back();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
