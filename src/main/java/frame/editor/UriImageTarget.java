package frame.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drabevik.photoframe.model.pojo.Image;

/**
 * Places a picked image, decoded to fit 680 by 680, into the zone at selectedIndex and records its
 * Uri.
 */
public final class UriImageTarget extends CustomTarget<Bitmap> {
    public final Uri uri;

    public final FrameEditingPresenter presenter;

    public UriImageTarget(final FrameEditingPresenter presenter, final Uri uri) {
        super(680,680);
        this.presenter = presenter;
        this.uri = uri;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // selectedIndex is the zone last touched in this frame, else its first zone; a frame with
        // no zones leaves -1, which no view has as its id: the error is only logged and the Uri is
        // still recorded.
        try {
            ((ImageView) presenter.stickerView.findViewById(presenter.selectedIndex * 10)).setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no Image for selectedIndex, get returns null and the catch creates and stores one.
        try {
            presenter.images.get(presenter.selectedIndex).setUri(uri);
        } catch (Exception e) {
            Image image = new Image(presenter.selectedIndex);
            image.setUri(uri);
            presenter.images.put(presenter.selectedIndex, image);
            e.printStackTrace();
        }

        // This path always reports isZone as false.
        for (FrameEditingView v : presenter.getListeners()) {
            v.onImageLoaded(false, uri);
        }
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}
