package common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.ImageDownloadTask;
import com.drabevik.photoframe.model.pojo.Frame;
import com.drabevik.photoframe.model.room_db.AppDatabase;
import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;

import dispatch.TaskDispatcher;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the frame lists: reads the catalogue's frames from the database, loads their
 * thumbnails, and tells whether a frame is locked or still has to be downloaded.
 */
public final class FrameListHelper {
    public final Context context;

    public FrameListHelper(Context context) {
        this.context = context;
    }

    /**
     * Reads the frames on the shared executor (Room refuses the main thread) and hands them to the
     * callback on the main thread.
     */
    public void loadFrames(final Callback callback) {
        TaskDispatcher.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<Frame> frames = new ArrayList<>();
                for (CollectionEntity entity : AppDatabase.getInstance(context).getCollectionDao().getCollectionEntities()) {
                    Frame frame = new Frame();
                    frame.setId(entity.getId());
                    frame.setPrimaryId(entity.getPrimaryId());
                    frame.setCategoryId(entity.getCategoryId());
                    frame.setName(entity.getTitle());
                    frame.setImageUrl(entity.getImageUrl());
                    frame.setThumb(entity.isThumb());
                    frame.setEncrypted(entity.isEncrypted());
                    frame.setSettings(entity.getSettings());
                    frame.setType(Frame.TYPE_FRAME);
                    frames.add(frame);
                }
                TaskDispatcher.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFramesLoaded(frames);
                    }
                });
            }
        });
    }

    /**
     * A remote frame's address may be relative to the frame server.
     */
    public void loadThumb(Frame frame, ImageView view) {
        if (frame.getBitmap() != null) view.setImageBitmap(frame.getBitmap());
        else Glide.with(context).load(frame.isAssetFile() ? frame.getImageUrl() : HttpUrl.parse(ImageDownloadTask.baseUrl).resolve(frame.getImageUrl()).toString()).into(view);
    }

    public static boolean isLocked(Frame frame) {
        return frame.getSettings() != null && frame.getSettings().isLocked();
    }

    /**
     * Asset frames are always at hand; a remote one once ImageDownloadTask has stored its locator.
     */
    public static boolean isReady(Frame frame) {
        return frame.isAssetFile() || GlobalApplication.instance.getFrameConfig().getThumbUrl(frame) != null;
    }

    public interface Callback {
        void onFramesLoaded(List<Frame> frames);
    }
}
