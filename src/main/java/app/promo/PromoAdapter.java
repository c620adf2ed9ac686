/*
 * Binds a list of promo items to banner rows in a RecyclerView, each row inflated from one fixed
 * layout. Binding fills the title and download text, then starts an icon load through the shared
 * image loader, with BannerImageCallback driving the row's progress bar. Finally it installs a
 * click listener that reports the row's position to the item click listener given at construction.
 */
package app.promo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ertapps.screenshot_maker.R;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public final class PromoAdapter extends RecyclerView.Adapter<PromoAdapter.PromoViewHolder> {
	/**
	 * Held by reference, not copied, so later changes the caller makes to the list are what
	 * getItemCount and binding see.
	 */
	public final List<PromoItem> items;
	public final int layoutId;
	public final AdapterView.OnItemClickListener itemClickListener;

	public PromoAdapter(
			@NonNull List<PromoItem> items,
			@NonNull AppItemClickListener itemClickListener
	) {
		this.items = items;
		layoutId = R.layout.custom_banner;
		this.itemClickListener = itemClickListener;
	}

	@NonNull
	@Override
	public final PromoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View rowView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new PromoViewHolder(rowView);
	}
	
	@Override
	public final int getItemCount() {
		return items.size();
	}
	
	@Override
	public final void onBindViewHolder(@NonNull PromoViewHolder holder, int position) {
		ImageView iconView = holder.iconView;
		View progressBar = holder.progressBar;
		PromoItem item = items.get(position);
		
		// Each field is set in its own try, so a null value skips only that field. A null or empty
		// title or download text clears the text that the recycled view held.
		try {
			holder.titleView.setText("");
			if (item.title.length() > 0) {
				holder.titleView.setText(item.title);
			}
		} catch (Exception ignored) {
		
		}
		
		try {
			holder.downloadView.setText("");
			if (item.downloadText.length() > 0) {
				holder.downloadView.setText(item.downloadText);
			}
		} catch (Exception ignored) {
		
		}
		
		// A null iconUrl throws here and lands in the catch, which gives the same result as an
		// empty URL: the bar is hidden and the launcher icon shown.
		try {
			if (item.iconUrl.length() > 0) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(
						item.iconUrl,
						new ImageViewAware(iconView),
						PromoUtils.imageOptions,
						new BannerImageCallback(holder)
				);
			}
			else {
				// An empty URL starts no load, hides the bar and shows the launcher icon.
				if (progressBar != null) {
					progressBar.setVisibility(View.INVISIBLE);
				}
				iconView.setImageResource(R.mipmap.ic_launcher);
			}
		} catch (Exception e) {
			if (progressBar != null) {
				progressBar.setVisibility(View.INVISIBLE);
			}
			iconView.setImageResource(R.mipmap.ic_launcher);
		}

		// The position is captured now, so a row that moves without being rebound still reports
		// its old position.
		BannerItemClickListener clickListener = new BannerItemClickListener(
				this,
				holder,
				position
		);
		holder.itemView.setOnClickListener(clickListener);
	}

	/**
	 * Looks up the four child views once per inflated row. Each lookup has its own try, so a view
	 * that is missing from the layout, or is of another type, leaves only that field null. Every
	 * use of the progress bar checks it for null first.
	 */
	public static final class PromoViewHolder extends RecyclerView.ViewHolder {
		public final TextView titleView;
		public final TextView downloadView;
		public final ProgressBar progressBar;
		public final ImageView iconView;
		
		public PromoViewHolder(View itemView) {
			super(itemView);

			TextView temp;
			try {
				temp = itemView.findViewById(R.id.app_name);
			} catch (Exception e) {
				temp = null;
			}
			titleView = temp;

			try {
				temp = itemView.findViewById(R.id.download);
			} catch (Exception e) {
				temp = null;
			}
			downloadView = temp;

			ProgressBar tempBar;
			try {
				tempBar = itemView.findViewById(R.id.progress_bar);
			} catch (Exception e) {
				tempBar = null;
			}
			progressBar = tempBar;

			ImageView tempImg;
			try {
				tempImg = itemView.findViewById(R.id.app_icon);
			} catch (Exception e) {
				tempImg = null;
			}
			iconView = tempImg;
		}
	}
}
