package notify;

import android.content.Context;

import com.drabevik.photoframe.model.pojo.Frame;

import app.promo.PrefsStore;

/**
 * Where a downloaded frame's locator is kept: ImageDownloadTask stores the frame's url (or its
 * cache file name) under "&lt;identifier&gt;_frame", and the editor reads it back. Both fields
 * are the app's one preference store.
 */
public final class CacheStore {
    public final PrefsStore sharedUtil;
    public final PrefsStore storage;

    public CacheStore(Context context) {
        sharedUtil = PrefsStore.getInstance(context);
        storage = sharedUtil;
    }

    /**
     * The stored locator of the frame's image, or null before it is downloaded.
     */
    public String getThumbUrl(Frame frame) {
        return storage.read(frame.getIdentifier() + "_frame");
    }
}
