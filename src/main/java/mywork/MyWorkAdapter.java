/*
 * setImages copies the given paths and redraws every item. Each item view is itself the ImageView,
 * and Glide loads it from the file path with a grey placeholder while loading. A tap passes the
 * path, not the position.
 */
package mywork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ertapps.screenshot_maker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The saved images as thumbnails; a tap hands the image's path to the listener. */
public final class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ImageHolder> {
    public final Context context;
    public final ImageClickListener listener;
    public final List<String> images = new ArrayList<>();

    public MyWorkAdapter(Context context, ImageClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setImages(List<String> images) {
        // The list is cleared first, so an empty input empties the grid. Copying means later
        // changes to the caller's list only show after setImages is called again.
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_my_work, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        String image = images.get(position);
        // The cast requires item_my_work's root view to be an ImageView; any other root throws
        // ClassCastException on bind.
        Glide.with(context).load(new File(image)).placeholder(R.drawable.ic_image_grey600_48dp).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(view -> listener.onImageClick(image));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public ImageHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ImageClickListener {
        void onImageClick(String image);
    }
}
