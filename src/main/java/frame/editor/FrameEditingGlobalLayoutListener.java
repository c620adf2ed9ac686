package frame.editor;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ertapps.screenshot_maker.R;

/**
 * Takes the space the editor area first gets as the bounds that frames are fitted into, then
 * stops listening (the frame targets size the sticker view, and the frame container around it, to
 * the fitted frame) and tells the listeners that the layout is ready for a frame.
 */
public final class FrameEditingGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FrameEditingPresenter presenter;

    public FrameEditingGlobalLayoutListener(FrameEditingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGlobalLayout() {
        View view = presenter.findViewById(R.id.editor_area);
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.viewWidth = view.getWidth();
        presenter.viewHeight = view.getHeight();
        for (FrameEditingView v : presenter.getListeners()) {
            v.onLayoutReady();
        }
    }
}
