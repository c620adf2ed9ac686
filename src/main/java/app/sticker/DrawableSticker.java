/*
 * Sticker that draws a drawable through the sticker's matrix. The drawable's intrinsic width and
 * height give both the sticker's size and the drawable's bounds.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Sticker drawn from a drawable at its intrinsic size.
 */
public class DrawableSticker extends BaseSticker {

    public final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Applying the sticker's matrix lets the drawable be drawn at its own origin while the
        // sticker is moved, scaled or rotated.
        canvas.concat(getMatrix());
        // The bounds must be reset before each draw, because the drawable keeps the bounds it was
        // last given.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Drawables without a fixed size report -1 here, and then the sticker has no usable width.
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
