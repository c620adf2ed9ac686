/*
 * Tests what CrossPromoManager shows in a FrameLayout holder, under Robolectric with native
 * graphics so that bitmap pixels can be read. Each test sets the network state through
 * PromoTestSupport and, where needed, seeds PrefsStore before showPromo builds the mixed promo
 * list and adds its view to the holder. Online and offline behaviour is checked through the
 * started intents, the dialog shown, view positions after a swipe, and the last event in
 * FirebaseAnalytics' recorded events list.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ertapps.screenshot_maker.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrossPromoTest {
    private AppCompatActivity activity;
    private FrameLayout holder;
    private CrossPromoManager manager;

    @Before
    public void setUp() {
        PromoTestSupport.clearCaches();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        holder = new FrameLayout(activity);
        activity.setContentView(holder);
        manager = new CrossPromoManager();
        // The holder is the content view, so promo views attached to it live in a real window.
        manager.setHolder(holder);
    }

    private View showPromo() {
        // Promos are built here, after each test has set the network state and stored any values.
        manager.setPromoApps(PromoUtils.getMixedPromos(activity));
        // The application context is passed, which is why the tests look for started activities on
        // the application's shadow.
        manager.showPromo(activity.getApplicationContext());
        shadowOf(Looper.getMainLooper()).idle();
        // The manager's view is the holder's first child.
        return holder.getChildAt(0);
    }

    @Test
    public void offlineBannerShowsAnOfflinePromoWithItsIcon() throws Exception {
        PromoTestSupport.setOnline(false);
        View banner = showPromo();

        String title = ((TextView) banner.findViewById(R.id.app_name)).getText().toString();
        // Offline, any one of three promos may be picked, so the title is checked against the set.
        assertTrue(title, Arrays.asList("Collage Maker", "Sticker Studio", "Text On Photo").contains(title));
        assertEquals("Install", ((Button) banner.findViewById(R.id.install_btn)).getText().toString());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // The name of the last recorded event shows that an offline impression was logged.
        assertEquals("offline_impr_count", analytics.events.get(analytics.events.size() - 1).first);

        ImageView icon = banner.findViewById(R.id.app_icon);
        // The expected icon colour follows from which promo was shown; Collage Maker's is rgb(229,
        // 57, 53).
        int expected = title.equals("Collage Maker") ? Color.rgb(229, 57, 53)
                : title.equals("Sticker Studio") ? Color.rgb(30, 136, 229) : Color.rgb(67, 160, 71);
        // the layout's own image shows until the loader delivers the promo's icon
        for (int i = 0; i < 1000 && !showsColour(icon, expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(showsColour(icon, expected));
    }

    private static boolean showsColour(ImageView icon, int expected) {
        // Anything other than a BitmapDrawable counts as not loaded yet.
        if (!(icon.getDrawable() instanceof BitmapDrawable)) return false;
        int pixel = ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1); // RGB_565: each channel within 8
        // All three channels must be close; a single channel that is off is enough to keep
        // waiting.
        return Math.abs(Color.red(pixel) - Color.red(expected)) < 8 && Math.abs(Color.green(pixel) - Color.green(expected)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 8;
    }

    @Test
    public void onlineTapOpensTheLinkWithTheReferrer() throws Exception {
        PrefsStore store = PrefsStore.getInstance(activity);
        // A count of 1 and the keys ending in _1 give the online list one promo with its package,
        // title and action text.
        store.putInt(1, "CROSS_PROMO_COUNT");
        store.putString("promo_value_1", "com.example.collagemaker");
        store.putString("promo_title_1", "Collage Maker");
        store.putString("promo_action_1", "Get it");
        PromoTestSupport.setOnline(true);
        View banner = showPromo();
        Button install = banner.findViewById(R.id.install_btn);
        assertEquals("Get it", install.getText().toString());

        // The install click starts a view intent for the promo's store page with a referrer.
        install.performClick();

        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The referrer ends with the Base64 SHA-256 of this app's package name, computed here the
        // same way and without line wraps.
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                .digest(activity.getPackageName().getBytes()), Base64.NO_WRAP);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The = inside the referrer value is URL-encoded as %3D.
        assertEquals("market://details?id=com.example.collagemaker&referrer=utm_source%3Ds2a:" + hash,
                intent.getData().toString());
    }

    @Test
    public void offlineListTapShowsTheNoInternetDialog() {
        // With SUSPENDED stored, the offline promo comes as a list with a moreappsholder
        // RecyclerView rather than a banner.
        PrefsStore.getInstance(activity).putBoolean("SUSPENDED", true);
        PromoTestSupport.setOnline(false);
        View list = showPromo();
        RecyclerView recycler = list.findViewById(R.id.moreappsholder);
        // The RecyclerView is measured and laid out by hand, 1080 wide and up to 1920 tall, so
        // that it creates child rows to click.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 1920);
        // The adapter holds every app in the manager's list.
        assertEquals(manager.apps.size(), recycler.getAdapter().getItemCount());
        assertTrue(recycler.getChildCount() > 0);

        // Offline, tapping a row opens the no-internet dialog.
        recycler.getChildAt(0).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.need_internet_forapp_txt),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // Its exit button opens the system settings screen and closes the dialog.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals("android.settings.SETTINGS",
                shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aSwipedListSettlesOnAWholeRowWithItsInstallButton() {
        PrefsStore.getInstance(activity).putBoolean("SUSPENDED", true);
        PromoTestSupport.setOnline(false);
        RecyclerView recycler = showPromo().findViewById(R.id.moreappsholder);
        // Touches run through the vertical middle of the list.
        float y = recycler.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 250, y, 0));
        // Ten moves take x from 250 down to 100 in 15 px steps, a leftward swipe. The looper clock
        // is advanced 50 ms before each move to match that event's time.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            recycler.dispatchTouchEvent(MotionEvent.obtain(start, start + 50 * step, MotionEvent.ACTION_MOVE, 250 - 15 * step, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(start, start + 550, MotionEvent.ACTION_UP, 100, y, 0));
        // Three seconds of looper time let any fling or snap animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The first visible row is child 0, unless that child has scrolled fully past the left
        // edge, in which case it is child 1.
        View row = recycler.getChildAt(recycler.getChildAt(0).getRight() > 0 ? 0 : 1);
        // A whole row means its left edge is at 0 and its install button ends within the list's
        // width.
        assertEquals(0, row.getLeft());
        assertTrue(row.findViewById(R.id.install_btn).getRight() <= recycler.getWidth());
    }

    @Test
    public void noPromosOfflineGivesTheHolderItsHiddenVisibility() {
        PromoTestSupport.setOnline(false);
        // The holder takes this visibility when there is nothing to show.
        manager.setHiddenVisibility(View.GONE);
        // An empty list while offline leaves no promo to show.
        manager.setPromoApps(new java.util.ArrayList<>());
        manager.showPromo(activity);
        assertEquals(View.GONE, holder.getVisibility());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        // In this case the last analytics event carries user_clicked_status set to no_app.
        assertEquals("no_app", analytics.events.get(analytics.events.size() - 1).second.getString("user_clicked_status"));
    }
}
