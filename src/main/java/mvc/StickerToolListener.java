package mvc;

import app.sticker.BaseSticker;

/**
 * Sticker tool events of the editor screen.
 */
public interface StickerToolListener {
    void openStickerPicker();

    void onItemDoubleTapped(BaseSticker item);
}
