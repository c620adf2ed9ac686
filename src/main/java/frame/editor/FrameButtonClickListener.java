/*
 * Handles a tap on the frame button by asking each listener registered with the presenter to open
 * the frame list.
 */
package frame.editor;

import android.view.View;

public final class FrameButtonClickListener implements View.OnClickListener {
    public final FrameEditingPresenter presenter;

    public FrameButtonClickListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View v) {
        for (FrameEditingView view : presenter.getListeners()) {
            view.openFrameList();
        }

    }
}
