/*
 * Receives a frame bitmap that Glide decoded at the width and height given to the constructor.
 * loadFromStream uses it after measuring an asset frame. It sizes the presenter's foreground and
 * sticker view to the fitted size in sizePair, then posts the bitmap to the main thread for zone
 * layout.
 */
package frame.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ScaledBitmapTarget extends CustomTarget<Bitmap> {
    public final Pair sizePair;

    public final FrameEditingPresenter presenter;

    public ScaledBitmapTarget(final FrameEditingPresenter presenter, int width, int height, Pair sizePair) {
        super(width, height);
        this.presenter =presenter;
        this.sizePair = sizePair;
    }

    @Override
    public final void onResourceReady(final Bitmap bitmap, final Transition<? super Bitmap> transition) {

        // sizePair holds the fitted (width, height), not the decode size passed to super; its raw
        // values are unboxed as Integer.
        int height = (int) sizePair.second;
        int width = (int) sizePair.first;

        presenter.foreground.getLayoutParams().height = height;
        presenter.foreground.getLayoutParams().width = width;

        presenter.stickerView.getLayoutParams().height = height;
        presenter.stickerView.getLayoutParams().width = width;
        FrameEditingPresenter.postBitmapToUi(presenter, bitmap);
    }

    @Override
    public final void onLoadCleared(final Drawable placeholder) {

    }
}
