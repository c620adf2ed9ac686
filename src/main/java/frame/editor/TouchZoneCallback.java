package frame.editor;

import touch.TouchCallback;

/**
 * Touch callback passed to each zone's MultiTouchListener; it holds the presenter.
 */
public final class TouchZoneCallback implements TouchCallback {

    public final FrameEditingPresenter presenter;

    public TouchZoneCallback(final FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }
}
