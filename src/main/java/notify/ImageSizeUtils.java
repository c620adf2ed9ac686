package notify;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.io.File;
import java.io.InputStream;

/**
 * Image sizes as (width, height) pairs; a size of 0 or less (such as (-1, -1)) is unknown.
 */
public final class ImageSizeUtils {

    /**
     * The largest size with the image's aspect ratio that fits the bounds; the bounds themselves
     * when the size is unknown.
     */
    public static Pair<Integer, Integer> fitSize(Pair<Integer, Integer> bounds, Pair<Integer, Integer> size) {
        if (size == null || size.first <= 0 || size.second <= 0) return bounds;
        float scale = Math.min(bounds.first / (float) size.first, bounds.second / (float) size.second);
        return new Pair<>(Math.max(1, Math.round(size.first * scale)), Math.max(1, Math.round(size.second * scale)));
    }

    /**
     * Original pixels per fitted pixel; 1 when the original size is unknown.
     */
    public static float scaleFactor(Pair<Integer, Integer> fitted, Pair<Integer, Integer> original) {
        if (original == null || original.first <= 0) return 1f;
        return original.first / (float) fitted.first;
    }

    public static Pair<Integer, Integer> readSize(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    public static Pair<Integer, Integer> readSizeFromStream(InputStream input) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }
}
