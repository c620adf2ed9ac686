/*
 * The grid flag picks the item layout for every holder, thumbnails come from
 * FrameListHelper.loadThumb, and taps go to the listener given at construction. frames is public
 * and starts empty. The adapter itself issues no change notification when that list is altered.
 */
package frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevik.photoframe.model.pojo.Frame;
import com.ertapps.screenshot_maker.R;

import java.util.ArrayList;
import java.util.List;

import common.FrameListHelper;

/**
 * Shows frames as thumbnails, in a grid (the frame browser) or in a row (the editor), and
 * reports a tapped frame with its position.
 */
public final class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameHolder> {
    public final Context context;
    public final boolean grid;
    public final OnFrameClickListener listener;
    public final FrameListHelper helper;
    public List<Frame> frames = new ArrayList<>();

    public FrameListAdapter(Context context, boolean grid, OnFrameClickListener listener, FrameListHelper helper) {
        this.context = context;
        this.grid = grid;
        this.listener = listener;
        this.helper = helper;
    }

    @NonNull
    @Override
    public FrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FrameHolder(LayoutInflater.from(context).inflate(grid ? R.layout.item_frame_grid : R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FrameHolder holder, int position) {
        // The frame is captured at bind time, but the position is read from the holder on click,
        // so it follows later moves of the item.
        final Frame frame = frames.get(position);
        helper.loadThumb(frame, holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) if the item was removed
                // before the click is handled, and that value is passed on as is.
                listener.onFrameItemClick(frame, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null frames list counts as empty, since the field is public and can be set to null.
        return frames == null ? 0 : frames.size();
    }

    public static final class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;

        public FrameHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.frameThumb);
        }
    }

    public interface OnFrameClickListener {
        void onFrameItemClick(Frame frame, int position);
    }
}
