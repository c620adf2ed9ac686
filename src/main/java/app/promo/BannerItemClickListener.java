/*
 * Forwards a tap on a banner row to the adapter's item click listener. It passes the row view and
 * the position fixed when the listener was made, with a null parent and id 0.
 */
package app.promo;

import android.view.View;
import android.widget.AdapterView;

public final class BannerItemClickListener implements View.OnClickListener {
	public final PromoAdapter adapter;
	public final PromoAdapter.PromoViewHolder holder;
	public final int position;

	public BannerItemClickListener(PromoAdapter adapter, PromoAdapter.PromoViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AdapterView.OnItemClickListener listener = adapter.itemClickListener;
		listener.onItemClick(null, holder.itemView, position, 0L);
	}
}
