package com.drabevik.photoframe.controller.activity;

import static com.drabevik.photoframe.controller.activity.FrameEditingActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.drabevik.photoframe.model.FilterTask;
import com.drabevik.photoframe.model.pojo.Frame;
import com.ertapps.screenshot_maker.R;

import java.io.File;
import java.io.FileOutputStream;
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

        activity.presenter.selectedIndex = 2;
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> activity.presenter.images.get(2).getUri() != null);
        ImageView zone = activity.presenter.stickerView.findViewById(20);
        Bitmap picked = ((BitmapDrawable) zone.getDrawable()).getBitmap();

        activity.findViewById(R.id.btnFilter).performClick();
        waitFor(() -> activity.presenter.adapter.getItemCount() == FilterTask.FILTER_NAMES.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.presenter.frameList.getVisibility());
        List<Frame> strip = activity.presenter.adapter.frames;
        for (int i = 0; i < strip.size(); i++) {
            assertEquals(Frame.TYPE_FILTER, strip.get(i).getType());
            assertEquals(FilterTask.FILTER_NAMES[i], strip.get(i).getName());
            assertEquals(256, strip.get(i).getBitmap().getWidth());
            assertEquals(128, strip.get(i).getBitmap().getHeight());
        }

        activity.presenter.frameList.scrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idle();
        activity.presenter.frameList.findViewHolderForAdapterPosition(8).itemView.performClick();
        waitFor(() -> ((BitmapDrawable) zone.getDrawable()).getBitmap() != picked);
        Bitmap filtered = ((BitmapDrawable) zone.getDrawable()).getBitmap();
        assertEquals(2 * filtered.getHeight(), filtered.getWidth());
        Field gpuImage = FilterTask.class.getDeclaredField("mGpuImage");
        gpuImage.setAccessible(true);
        assertTrue("the tapped filter renders the zone", ((GpuImage) gpuImage.get(activity.filterTask)).filter instanceof GPUImageSepiaToneFilter);
        assertNotNull(activity.presenter.currentFrame);
        assertEquals("assets://frames/frame_2.png", activity.presenter.currentFrame.getIdentifier());
    }
}
