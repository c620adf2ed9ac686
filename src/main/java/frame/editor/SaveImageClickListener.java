/*
 * Handles the save button: it first clears the sticker view's handled sticker, then asks each
 * listener registered with the presenter to save the image.
 */
package frame.editor;

import android.view.View;

public final class SaveImageClickListener implements View.OnClickListener {
    public final FrameEditingPresenter presenter;

    public SaveImageClickListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View v) {
        // deselect the sticker being handled before saving
        presenter.stickerView.setHandlingSticker(null);
        for (FrameEditingView view : presenter.getListeners()) {
            view.saveImage();
        }
    }
}
