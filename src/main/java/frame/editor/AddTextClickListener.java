/*
 * Handles a tap on the add-text button by asking each listener registered with the presenter to
 * open its text editor.
 */
package frame.editor;

import android.view.View;

public final class AddTextClickListener implements View.OnClickListener {
    public final FrameEditingPresenter presenter;

    public AddTextClickListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View v) {
        for (FrameEditingView view : presenter.getListeners()) {
            view.openTextEditor();
        }
    }
}
