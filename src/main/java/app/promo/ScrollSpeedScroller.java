package app.promo;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

public final class ScrollSpeedScroller extends androidx.recyclerview.widget.o_2 {

    public final SmoothGridLayoutManager layoutManager;

    @Override
    public final PointF a(int i) {
        // Delegates to the owning layout manager.
        return layoutManager.a(i);
    }

    // Scroll speed per pixel, scaled by the screen density.
    @Override
    public final float f(DisplayMetrics displayMetrics) {
        // 500 / densityDpi: 160 dpi gives 3.125, and 480 dpi gives about 1.04.
        return 500.0f / displayMetrics.densityDpi;
    }

    public ScrollSpeedScroller(SmoothGridLayoutManager smoothGridLayoutManager, Context context) {
        super(context);
        layoutManager = smoothGridLayoutManager;
    }
}
