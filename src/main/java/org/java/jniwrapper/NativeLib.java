package org.java.jniwrapper;

import android.graphics.Bitmap;

import org.java.jniwrapper.pojo.Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the photo zones of a frame: the regions of fully transparent pixels. The app's native
 * library is not in the repository, so this is its logic written in Java under the same name.
 */
public final class NativeLib {
    public static NativeLib instance;

    /**
     * Returns one zone per 4-connected region of pixels with alpha 0, in the order their first
     * pixel is met scanning row by row; an empty list when the bitmap has none.
     */
    public List<Zone> transparentZonesFromJNI(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final boolean[] seen = new boolean[pixels.length];
        final int[] queue = new int[pixels.length];
        final List<Zone> zones = new ArrayList<>();
        for (int start = 0; start < pixels.length; start++) {
            if (seen[start] || (pixels[start] >>> 24) != 0) continue;
            int head = 0, tail = 0;
            queue[tail++] = start;
            seen[start] = true;
            int left = width, top = height, right = 0, bottom = 0;
            while (head < tail) {
                final int pixel = queue[head++];
                final int x = pixel % width, y = pixel / width;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                if (x > 0) tail = visit(pixels, seen, queue, tail, pixel - 1);
                if (x < width - 1) tail = visit(pixels, seen, queue, tail, pixel + 1);
                if (y > 0) tail = visit(pixels, seen, queue, tail, pixel - width);
                if (y < height - 1) tail = visit(pixels, seen, queue, tail, pixel + width);
            }
            zones.add(new Zone(top * width + left, bottom * width + right));
        }
        return zones;
    }

    private static int visit(int[] pixels, boolean[] seen, int[] queue, int tail, int pixel) {
        if (!seen[pixel] && (pixels[pixel] >>> 24) == 0) {
            seen[pixel] = true;
            queue[tail++] = pixel;
        }
        return tail;
    }
}
