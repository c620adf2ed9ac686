/*
 * Handles a tap on the pick-image button by asking each listener registered with the presenter to
 * open the image picker.
 */
package frame.editor;

import android.view.View;

public final class PickImageClickListener implements View.OnClickListener {
    public final FrameEditingPresenter presenter;

    public PickImageClickListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View v) {
        for (FrameEditingView view : presenter.getListeners()) {
            view.openImagePicker();
        }
    }
}
