package com.drabevik.photoframe.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.drabevik.photoframe.model.pojo.Frame;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTaskTest {
    static Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void previewsOneFilterFrameEachAndAppliesOne() throws Exception {
        Uri uri = photo(400, 200);
        FilterTask task = new FilterTask();
        AtomicInteger loaded = new AtomicInteger();
        task.registerListener(loaded::incrementAndGet);
        task.loadFilteredPreviews(uri);
        for (int i = 0; i < 1000 && loaded.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, loaded.get());
        assertTrue(task.isFIlteredPreviewLoaded(uri));

        List<Frame> filters = task.getFilterList();
        assertEquals(FilterTask.FILTER_NAMES.length, filters.size());
        for (int i = 0; i < filters.size(); i++) {
            Frame frame = filters.get(i);
            assertEquals(Frame.TYPE_FILTER, frame.getType());
            assertEquals(i, frame.getGpuFlag());
            assertEquals(FilterTask.FILTER_NAMES[i], frame.getName());
            assertEquals(256, frame.getBitmap().getWidth());
            assertEquals(128, frame.getBitmap().getHeight());
        }

        Future<Bitmap> applied = Executors.newSingleThreadExecutor()
                .submit(() -> task.getFilteredBitmap(filters.get(8), uri));
        Bitmap sepia = applied.get();
        assertEquals(2 * sepia.getHeight(), sepia.getWidth());
        assertEquals(Color.RED, sepia.getPixel(1, 1));
    }

    @Test
    public void everyFilterSlotBuildsARealFilter() {
        assertNull(FilterTask.getFilter(0));
        for (int type = 1; type < FilterTask.FILTER_NAMES.length; type++) {
            assertNotNull(FilterTask.getFilter(type));
        }
        assertEquals("Sepia", FilterTask.getFilterName(8));
    }
}
