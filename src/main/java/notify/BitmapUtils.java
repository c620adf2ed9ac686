package notify;

import android.graphics.Bitmap;

public final class BitmapUtils {
    /**
     * A copy of the bitmap at the given size.
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
