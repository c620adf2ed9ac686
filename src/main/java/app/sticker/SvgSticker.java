package app.sticker;

import android.graphics.drawable.PictureDrawable;

/**
 * Sticker drawn from an SVG asset rendered to a picture.
 */
public class SvgSticker extends DrawableSticker {

    public SvgSticker(PictureDrawable drawable) {
        super(drawable);
    }
}
