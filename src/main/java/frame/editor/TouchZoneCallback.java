package frame.editor;

import android.view.View;

import touch.TouchCallback;

/**
 * Touch callback passed to each zone's MultiTouchListener; it holds the presenter.
 */
public final class TouchZoneCallback implements TouchCallback {

    public final FrameEditingPresenter presenter;

    public TouchZoneCallback(final FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Selects the zone whose photo is touched: the zone id is the id of the image's container.
     */
    @Override
    public final void onTouchStarted(View view) {
        presenter.selectedIndex = ((View) view.getParent()).getId();
    }

    /**
     * A tap on a zone (selected as the touch started) opens the image picker for it.
     */
    @Override
    public final void onTapped() {
        for (FrameEditingView v : presenter.getListeners()) {
            v.openImagePicker();
        }
    }
}
