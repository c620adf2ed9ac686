/*
 * Tests MyWorkActivity under Robolectric. startAndLoad builds the activity and polls until the
 * view model's myWorks has a value. One test fills the album and checks the list order and the
 * intent a tap sends to ShareActivity; the other checks an empty album.
 */
package com.drabevik.photoframe.presentation.my_work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.drabevik.photoframe.presentation.share.ShareActivity;
import com.ertapps.screenshot_maker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyWorkActivityTest {

    private static MyWorkActivity startAndLoad() throws InterruptedException {
        MyWorkActivity activity = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        // myWorks stays null until loading finishes; the loop gives up after 1000 rounds of 10 ms.
        for (int i = 0; i < 1000 && activity.viewModel.myWorks.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsSavedImagesNewestFirstAndATapOpensTheShareScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File album = context.getExternalFilesDir(".Photo Frame");
        album.mkdirs();
        File older = new File(album, "1000.png");
        File newer = new File(album, "2000.jpg");
        // The .txt file must not appear in the list asserted below, while both image files must.
        assertTrue(older.createNewFile() && newer.createNewFile() && new File(album, "notes.txt").createNewFile());
        older.setLastModified(1_000_000L);
        // Modification times of 1,000,000 and 2,000,000 ms order the files: the later one comes
        // first in the list.
        newer.setLastModified(2_000_000L);

        MyWorkActivity activity = startAndLoad();
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), activity.adapter.images);

        RecyclerView list = activity.findViewById(R.id.listMyWorks);
        // A zero MeasureSpec is UNSPECIFIED; layout then gives the list 480x800 bounds, so view
        // holders exist for the click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Position 1 is the older file, given newest-first order.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        Bundle data = intent.getBundleExtra("bundle");
        assertEquals(older.getAbsolutePath(), data.getString("_image_location_"));
        assertTrue(data.getBoolean("_from_my_works_"));
        // The share screen is told that the image comes from my works and that download is off.
        assertFalse(data.getBoolean("_enable_download_"));
    }

    @Test
    public void anEmptyAlbumShowsAnEmptyList() throws Exception {
        MyWorkActivity activity = startAndLoad();
        assertEquals(0, activity.adapter.getItemCount());
        // Loading must also have ended, not only left the list empty.
        assertEquals(Boolean.FALSE, activity.viewModel.isLoading.getValue());
    }
}
