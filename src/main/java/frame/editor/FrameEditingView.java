/*
 * Declares what the presenter and its helpers call on screen listeners, adding frame, image,
 * layout, save, picker and filter events to the sticker and text tool callbacks.
 */
package frame.editor;

import android.net.Uri;

import com.drabevik.photoframe.model.pojo.Frame;

import mvc.StickerToolListener;
import mvc.TextToolListener;

public interface FrameEditingView extends StickerToolListener, TextToolListener {

    void onFrameSelected(Frame frame);

    void onImageLoaded(boolean isZone, Uri uri);

    void onLayoutReady();

    void openFrameList();

    void saveImage();

    void openImagePicker();

    void openFilterList();
}
