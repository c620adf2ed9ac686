/*
 * Runs NativeLib.transparentZonesFromJNI under Robolectric's native graphics mode so real Bitmap
 * pixels are read. Each test paints a bitmap in one opaque colour and clears rectangles to fully
 * transparent. It then expects one Zone per rectangle, with corners given as flat indexes y *
 * width + x. An all-opaque bitmap must yield an empty list.
 */
package org.java.jniwrapper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.java.jniwrapper.pojo.Zone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeLibTest {

    @Test
    public void findsOneBoundingBoxPerTransparentHole() {
        Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        clear(bitmap, 1, 1, 3, 4);   // columns 1..3, rows 1..4
        clear(bitmap, 6, 2, 8, 6);   // columns 6..8, rows 2..6
        bitmap.setPixel(5, 7, Color.argb(128, 0, 0, 0)); // half transparent: not a hole

        List<Zone> zones = new NativeLib().transparentZonesFromJNI(bitmap);

        // The zones are expected in this order, with the one nearer the top-left first.
        assertEquals(2, zones.size());
        // Worked with width 10: the corner (x 1, y 1) gives 11, and (3, 4) gives 43. For the
        // second hole, (6, 2) gives 26 and (8, 6) gives 68.
        assertEquals(1 * 10 + 1, zones.get(0).getUpperLeftIndex());
        assertEquals(4 * 10 + 3, zones.get(0).getBottomRightIndex());
        assertEquals(2 * 10 + 6, zones.get(1).getUpperLeftIndex());
        assertEquals(6 * 10 + 8, zones.get(1).getBottomRightIndex());
    }

    @Test
    public void opaqueBitmapHasNoZones() {
        Bitmap bitmap = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        assertEquals(0, new NativeLib().transparentZonesFromJNI(bitmap).size());
    }

    /**
     * Both bounds are inclusive, so clear(bitmap, 1, 1, 3, 4) clears 3 columns by 4 rows, 12
     * pixels.
     */
    private static void clear(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int y = top; y <= bottom; y++)
            for (int x = left; x <= right; x++)
                bitmap.setPixel(x, y, Color.TRANSPARENT);
    }
}
