/*
 * Stand-in for com.xiaopo.flying:sticker's BitmapStickerIcon (the library is not served): a round
 * icon drawn at one corner of the current sticker, handing its touches to its icon event.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * Unlike the library's icon, this one does not extend DrawableSticker.
 */
public class BitmapStickerIcon implements StickerIconEvent {

    public static final float DEFAULT_ICON_RADIUS = 30f;

    private final Drawable drawable;
    private final int position;
    private StickerIconEvent iconEvent;
    float x;
    float y;

    public BitmapStickerIcon(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, Paint paint) {
        float radius = DEFAULT_ICON_RADIUS;
        canvas.drawCircle(x, y, radius, paint);
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    /**
     * A touch hits the icon only within the drawn radius, while the library's StickerView also
     * allows an extra 10-pixel margin around each icon.
     */
    boolean contains(float px, float py) {
        return (px - x) * (px - x) + (py - y) * (py - y) <= DEFAULT_ICON_RADIUS * DEFAULT_ICON_RADIUS;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionDown(stickerView, event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionMove(stickerView, event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionUp(stickerView, event);
    }
}
