/*
 * Launches SplashActivity on a destroyed database and polls until it starts its next activity,
 * then checks that it went to HomeActivity, is finishing, set its result to true, stored the app
 * version 12 under "_key_app_version_" and imported the catalogue with category 1 titled
 * "Classic".
 */
package com.drabevik.photoframe.presentation.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabevik.photoframe.model.JsonParseTask;
import com.drabevik.photoframe.model.room_db.AppDatabase;
import com.drabevik.photoframe.model.room_db.entity.CategoryEntity;
import com.drabevik.photoframe.presentation.home.HomeActivity;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.promo.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launchImportsTheCatalogueThenOpensHome() throws Exception {
        // Destroying first makes the splash import into an empty database.
        AppDatabase.destroy();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Stops at the first started intent, or after 1000 rounds of 10 ms.
        for (int i = 0; i < 1000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(Boolean.TRUE, activity.viewModel.result.getValue());
        assertEquals(12, PrefsStore.getInstance(activity).getInt("_key_app_version_"));
        // Room reads off the main thread, as the app's own reads do
        FutureTask<CategoryEntity> read = new FutureTask<>(() -> new JsonParseTask(null).getAppDatabase().getCategoryDao().getCategoryEntity(1));
        new Thread(read).start();
        // read.get() blocks the test thread until the read thread is done, and rethrows any
        // failure there as an ExecutionException.
        assertEquals("Classic", read.get().getTitle());
    }
}
