package frame.editor;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker view listener holding the presenter; the presenter constructor installs it.
 */
public final class StickerListener implements StickerView.a_2 {

    public final FrameEditingPresenter presenter;

    public StickerListener(FrameEditingPresenter p) {
        presenter = p;
    }
}
