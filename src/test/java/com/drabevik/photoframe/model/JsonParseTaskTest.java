/*
 * Tests JsonParseTask's import of a catalogue into the Room database together with the preference
 * values it records. Each test starts after AppDatabase.destroy(). parseJson is run with a
 * listener that counts completions and records the thread it runs on, and the main looper is
 * polled until that count rises. Reads run on a separate thread. The tests cover importing the
 * bundled asset, skipping imports while a version is stored, keeping existing ids when importing
 * again after the preferences are cleared, and importing nothing from text that does not parse.
 */
package com.drabevik.photoframe.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.promo.PrefsStore;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.room_db.AppDatabase;
import com.drabevik.photoframe.model.room_db.entity.CategoryEntity;
import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTaskTest {
    /**
     * The name of the catalogue file in the app's assets.
     */
    private static final String CATALOGUE = "com.ertapps.screenshot_maker.json";

    private final AtomicInteger finished = new AtomicInteger();
    private final AtomicReference<Thread> listenerThread = new AtomicReference<>();

    @Before
    public void freshDatabase() {
        // Starting each test after destroy keeps earlier rows out. The unparsable test relies on
        // category 1 being absent.
        AppDatabase.destroy();
    }

    private JsonParseTask newTask() {
        // The listener is posted through a main-looper handler, which is why its thread is
        // expected to be the main thread.
        JsonParseTask task = new JsonParseTask(new Handler(Looper.getMainLooper()));
        task.registerListener(() -> {
            listenerThread.set(Thread.currentThread());
            finished.incrementAndGet();
        });
        return task;
    }

    private void importAndWait(String json) throws Exception {
        // The count is taken before the import, and exactly one more completion is required. A
        // listener that fires twice fails here.
        int before = finished.get();
        newTask().parseJson(json);
        for (int i = 0; i < 1000 && finished.get() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("listener heard the end", before + 1, finished.get());
    }

    /** Room refuses queries on the main thread, so reads run on their own thread as the app's would. */
    private static <T> T offMainThread(Callable<T> read) throws Exception {
        FutureTask<T> task = new FutureTask<>(read);
        // Each read gets its own thread. get blocks until the read finishes and rethrows a failure
        // wrapped in an ExecutionException.
        new Thread(task).start();
        return task.get();
    }

    private static String catalogueAsset() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(CATALOGUE)) {
            // The \A delimiter makes the whole stream a single token. An empty asset would make
            // next() throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private static PrefsStore prefs() {
        return PrefsStore.getInstance(GlobalApplication.instance);
    }

    @Test
    public void importsCatalogueAssetAndReadsRowsBackById() throws Exception {
        importAndWait(catalogueAsset());

        assertEquals(Looper.getMainLooper().getThread(), listenerThread.get());
        // The null handler is used only to reach the database and is never used for an import.
        AppDatabase db = new JsonParseTask(null).getAppDatabase();
        CategoryEntity category = offMainThread(() -> db.getCategoryDao().getCategoryEntity(2));
        assertEquals("Duo", category.getTitle());
        assertEquals("assets://frames/frame_2.png", category.getImageUrl());
        assertEquals(2, category.getSortWeight());
        assertFalse(category.getSettings().isLocked());
        CollectionEntity locked = offMainThread(() -> db.getCollectionDao().getCollectionEntity(3));
        assertEquals(2, locked.getCategoryId());
        assertTrue(locked.getSettings().isLocked());
        assertFalse(locked.getSettings().isEncrypted());
        // An id that is not in the catalogue reads back as null rather than throwing.
        assertNull(offMainThread(() -> db.getCollectionDao().getCollectionEntity(99)));
        // The asset's data date and its version 12 are stored in the preferences.
        assertEquals("2020-06-01 00:00:00", prefs().getSecureString("_key_app_data_date_time_"));
        assertEquals(12, prefs().getInt("_key_app_version_"));
    }

    @Test
    public void laterImportsSkipStoredIdsAndStopOnceTheVersionIsStored() throws Exception {
        importAndWait(catalogueAsset());
        // The newer catalogue renames id 1, adds id 9 and carries a later date.
        String newer = "{\"success\":true,\"app_data_date_time\":\"2021-01-01\",\"categories\":["
                + "{\"id\":1,\"parent_id\":0,\"title\":\"Renamed\"},{\"id\":9,\"parent_id\":0,\"title\":\"New\"}],"
                + "\"collections\":[]}";
        AppDatabase db = new JsonParseTask(null).getAppDatabase();

        // The listener still fires, as importAndWait requires, but with version 12 stored no rows
        // are added.
        importAndWait(newer);
        assertNull("version 12 is stored: nothing more is imported",
                offMainThread(() -> db.getCategoryDao().getCategoryEntity(9)));

        // Clearing the preferences drops the stored version, so the next import goes ahead.
        prefs().prefs.edit().clear().commit();
        importAndWait(newer);
        // Id 1 keeps its title, so stored ids are skipped rather than overwritten. Three rows
        // remain: the asset's ids 1 and 2 plus the new 9.
        assertEquals("Classic", offMainThread(() -> db.getCategoryDao().getCategoryEntity(1)).getTitle());
        assertEquals("New", offMainThread(() -> db.getCategoryDao().getCategoryEntity(9)).getTitle());
        assertEquals(Integer.valueOf(3), offMainThread(() -> {
            try (android.database.Cursor c = db.query("SELECT COUNT(*) FROM category", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }));
        // The date is updated even though id 1 was skipped.
        assertEquals("2021-01-01", prefs().getSecureString("_key_app_data_date_time_"));
    }

    @Test
    public void unparsableCatalogueImportsNothing() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The worker's exception is uncaught. Replacing the default handler captures it, and the
        // finally block restores the previous handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure.set(e));
        try {
            newTask().parseJson("this is not a catalogue");
            for (int i = 0; i < 1000 && failure.get() == null; i++) {
                Thread.sleep(10);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertNotNull("the worker gave up on the text", failure.get());
        // Idling runs anything the task might have posted, so a zero count shows the listener was
        // never called.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, finished.get());
        // Unset, the date reads as an empty string and the version reads as 0.
        assertEquals("", prefs().getSecureString("_key_app_data_date_time_"));
        assertEquals(0, prefs().getInt("_key_app_version_"));
        AppDatabase db = new JsonParseTask(null).getAppDatabase();
        assertNull(offMainThread(() -> db.getCategoryDao().getCategoryEntity(1)));
    }
}
