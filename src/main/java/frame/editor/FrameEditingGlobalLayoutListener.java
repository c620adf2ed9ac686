package frame.editor;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Takes the space the sticker view first gets as the bounds that frames are fitted into, then
 * stops listening (the frame targets later shrink the sticker view to the fitted size) and tells
 * the listeners that the layout is ready for a frame.
 */
public final class FrameEditingGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameEditingPresenter presenter;

    public FrameEditingGlobalLayoutListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGlobalLayout() {
        View view = presenter.stickerView;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.viewWidth = view.getWidth();
        presenter.viewHeight = view.getHeight();
        for (FrameEditingView v : presenter.getListeners()) {
            v.onLayoutReady();
        }
    }
}
