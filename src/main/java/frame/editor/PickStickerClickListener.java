/*
 * Handles a tap on the pick-sticker button by asking each listener registered with the presenter
 * to open the sticker picker.
 */
package frame.editor;

import android.view.View;

public final class PickStickerClickListener implements View.OnClickListener {
    public final FrameEditingPresenter presenter;

    public PickStickerClickListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View v) {
        for (FrameEditingView view : presenter.getListeners()) {
            view.openStickerPicker();
        }
    }
}
