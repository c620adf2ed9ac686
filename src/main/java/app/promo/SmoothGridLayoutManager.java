/*
 * A GridLayoutManager fixed to a horizontal, non-reversed layout. Its smoothScrollToPosition runs
 * through ScrollSpeedScroller instead of the default scroller. CrossPromoManager builds it with
 * its configured span count for the list mode.
 */
package app.promo;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SmoothGridLayoutManager extends GridLayoutManager {

    public final Context context;

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is made for each call, because a smooth scroller is bound to one target
        // position. The stored context exists to construct it.
        ScrollSpeedScroller scrollSpeedScroller = new ScrollSpeedScroller(this, context);
        scrollSpeedScroller.setTargetPosition(position);
        startSmoothScroll(scrollSpeedScroller);
    }

    public SmoothGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, RecyclerView.HORIZONTAL, false);
        this.context = context;
    }
}
