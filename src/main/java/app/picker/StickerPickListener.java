/*
 * Receives a sticker chosen from the assets' stickers folder.
 */
package app.picker;

import com.drabevik.photoframe.model.pojo.Sticker;

public interface StickerPickListener {

    void addStickerFromAsset(Sticker sticker);
}
