/*
 * One instance serves the filter button. Each tap reads the presenter's listener list at that
 * moment, so views added later still get openFilterList.
 */
package frame.editor;

import android.view.View;

/**
 * Forwards the filter button to openFilterList on every listener.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FrameEditingPresenter presenter;

    public FilterClickListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(final View v) {
        for (FrameEditingView view : presenter.getListeners()) {
            view.openFilterList();
        }
    }
}
