/*
 * Text sticker whose size comes from its background drawable. The text is laid out inside
 * textRect, drawn over the background, and centred vertically. Callers set text, textRect,
 * alignment and the border fields, then call resizeText. That call builds the StaticLayout that
 * draw uses, and until it runs no text is drawn.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Text laid out in textRect over a background that gives the sticker its size. resizeText picks
 * the largest text size (32sp down to 6sp) whose lines fit the rectangle's height.
 */
public class TextSticker extends BaseSticker {

    public Drawable background;
    /**
     * The background is drawn into these bounds, so they must be set before draw.
     */
    public final Rect realBounds = new Rect();
    public final Rect textRect = new Rect();
    public String text;
    public int textColor;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public float borderScale = 1.0f;
    public int borderWidth;
    private final float maxTextSize;
    private final float minTextSize;
    private StaticLayout layout;

    public TextSticker(Context context) {
        // Both limits are scaled-pixel sizes turned into pixels; with a scale of 1, max is 32 and
        // min is 6.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(maxTextSize);
    }

    @Override
    public int getWidth() {
        return background.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return background.getIntrinsicHeight();
    }

    /** The border is a stroke round the glyphs in the text colour, borderWidth times borderScale wide. */
    public void resizeText() {
        // Returns without changing the layout when the text is null or the rectangle has no width.
        if (text == null || textRect.width() <= 0) return;
        textPaint.setStyle(borderWidth > 0 ? Paint.Style.FILL_AND_STROKE : Paint.Style.FILL);
        // With a border width of 4 and a borderScale of 0.5, the stroke is 2 pixels wide. A width
        // of 0 draws fill only.
        textPaint.setStrokeWidth(borderWidth * borderScale);
        float size = maxTextSize;
        // At scale 1 this tries sizes 32, 30, 28 and so on, down to 6, and stops at the first
        // layout whose height fits. If none fits, it stops at the 6-pixel layout.
        do {
            textPaint.setTextSize(size);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textRect.width()).setAlignment(alignment).build();
            size -= 2;
        } while (layout.getHeight() > textRect.height() && size >= minTextSize);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (background != null) {
            background.setBounds(realBounds);
            background.draw(canvas);
        }
        if (layout != null) {
            // Centres the text block vertically: with a rectangle 100 tall and a layout 60 tall,
            // the text starts 20 below the top. A layout taller than the rectangle spills out
            // equally above and below.
            canvas.translate(textRect.left, textRect.top + (textRect.height() - layout.getHeight()) / 2f);
            layout.draw(canvas);
        }
        canvas.restore();
    }
}
