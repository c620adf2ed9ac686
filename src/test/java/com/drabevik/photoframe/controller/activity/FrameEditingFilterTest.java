/*
 * Checks the editor's filter strip end to end. A 400 by 200 red photo is placed in zone 2. The
 * Filter button then fills the shared frame list with one filter entry per
 * FilterTask.FILTER_NAMES, each with a 256 by 128 preview. Tapping entry 8 renders the zone
 * through a sepia filter while the bound frame stays frame_2. It reuses FrameEditingActivityTest's
 * opener, its photo helper and its waitFor.
 */
package com.drabevik.photoframe.controller.activity;

import static com.drabevik.photoframe.controller.activity.FrameEditingActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.drabevik.photoframe.model.FilterTask;
import com.drabevik.photoframe.model.pojo.Frame;
import com.ertapps.screenshot_maker.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import gpuimage.GpuImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditingFilterTest {
    @Test
    public void filterStripListsThePhotosFiltersAndATapFiltersTheZone() throws Exception {
        FrameEditingActivity activity = FrameEditingActivityTest.openTwoZoneEditor();

        // Selecting zone 2 first sends the photo there, and the tapped filter is later applied to
        // that zone.
        activity.presenter.selectedIndex = 2;
        FrameEditingActivityTest.handRedPhoto(activity, 2, 400, 200);
        ImageView zone = activity.presenter.stickerView.findViewById(20);
        // The bitmap is kept so that the later wait can detect when a new bitmap object replaces
        // it.
        Bitmap picked = ((BitmapDrawable) zone.getDrawable()).getBitmap();

        activity.findViewById(R.id.btnFilter).performClick();
        waitFor(() -> activity.presenter.adapter.getItemCount() == FilterTask.FILTER_NAMES.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.presenter.frameList.getVisibility());
        List<Frame> strip = activity.presenter.adapter.frames;
        for (int i = 0; i < strip.size(); i++) {
            assertEquals(Frame.TYPE_FILTER, strip.get(i).getType());
            assertEquals(FilterTask.FILTER_NAMES[i], strip.get(i).getName());
            // The previews keep the photo's 2:1 shape: 400/200 = 2 and 256/128 = 2.
            assertEquals(256, strip.get(i).getBitmap().getWidth());
            assertEquals(128, strip.get(i).getBitmap().getHeight());
        }

        // Scrolling first makes the list bind a holder for position 8. Without it,
        // findViewHolderForAdapterPosition can return null.
        activity.presenter.frameList.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        activity.presenter.frameList.findViewHolderForAdapterPosition(8).itemView.performClick();
        waitFor(() -> ((BitmapDrawable) zone.getDrawable()).getBitmap() != picked);
        Bitmap filtered = ((BitmapDrawable) zone.getDrawable()).getBitmap();
        // The filtered bitmap keeps the photo's 2:1 proportions.
        assertEquals(2 * filtered.getHeight(), filtered.getWidth());
        // Reflection reads the task's private mGpuImage, so the check depends on that field's
        // name. Index 8 is the slot FilterTaskTest names Sepia.
        Field gpuImage = FilterTask.class.getDeclaredField("mGpuImage");
        gpuImage.setAccessible(true);
        assertTrue("the tapped filter renders the zone", ((GpuImage) gpuImage.get(activity.filterTask)).filter instanceof GPUImageSepiaToneFilter);
        assertNotNull(activity.presenter.currentFrame);
        assertEquals("assets://frames/frame_2.png", activity.presenter.currentFrame.getIdentifier());
    }
}
