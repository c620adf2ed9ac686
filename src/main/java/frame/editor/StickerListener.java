/*
 * Receives every sticker operation from the presenter's sticker view, which registers it in the
 * presenter's constructor. The listener forwards only the double tap, to each FrameEditingView the
 * presenter holds.
 */
package frame.editor;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import app.sticker.BaseSticker;

public final class StickerListener implements StickerView.OnStickerOperationListener {

    public final FrameEditingPresenter presenter;

    public StickerListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A double-tapped sticker goes to every listener; the other operations need no answer.
     */
    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        for (FrameEditingView v : presenter.getListeners()) {
            // The cast throws ClassCastException for a sticker that is not a BaseSticker.
            v.onItemDoubleTapped((BaseSticker) sticker);
        }
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }
}
