package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drabevik.photoframe.model.pojo.Frame;
import com.ertapps.screenshot_maker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
    }

    @Test
    public void watchAdDialogShowsItsTextAndWatchReachesTheListener() {
        int[] watched = {0};
        Frame frame = new Frame();
        frame.setParentId(3);
        WatchAdDialog watch = new WatchAdDialog(activity, () -> watched[0]++, frame);
        watch.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.label_watch_ad), text(dialog, R.id.labelTitle));
        assertEquals(activity.getString(R.string.unlock_category_premium_text), text(dialog, R.id.labelMessage));
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btnNegativeHolder).getVisibility());

        click(dialog, R.id.btnNeutral);
        assertFalse(dialog.isShowing());
        assertEquals(1, watched[0]);

        new WatchAdDialog(activity, () -> watched[0]++, new Frame()).show();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.unlock_premium_text), text(dialog, R.id.labelMessage));
        click(dialog, R.id.btnPositive);
        assertFalse(dialog.isShowing());
        assertEquals(1, watched[0]);
    }

    @Test
    public void theAdAreaHidesOnceItsAdIsReadyAndShowsPromotionOffline() {
        new WatchAdDialog(activity, () -> {}, new Frame()).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adFrameLayoutHolder).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.adFrameLayoutHolder).getVisibility());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new WatchAdDialog(activity, () -> {}, new Frame()).show();
        dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adFrameLayoutHolder).getVisibility());
        assertNotNull(dialog.findViewById(R.id.app_name));
    }
}
