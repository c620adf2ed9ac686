/*
 * A LinearSmoothScroller that SmoothGridLayoutManager creates for each smooth scroll. The
 * direction comes from the layout manager, and the speed is a fixed time per pixel scaled by
 * screen dpi.
 */
package app.promo;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public final class ScrollSpeedScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

    public final SmoothGridLayoutManager layoutManager;

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    // Scroll speed per pixel, scaled by the screen density.
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The value is milliseconds per pixel. At 320 dpi it is 500 / 320 ≈ 1.56 ms, so scrolling
        // 1000 px takes about 1.56 s.
        return 500.0f / displayMetrics.densityDpi;
    }

    public ScrollSpeedScroller(SmoothGridLayoutManager smoothGridLayoutManager, Context context) {
        super(context);
        layoutManager = smoothGridLayoutManager;
    }
}
