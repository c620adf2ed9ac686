/*
 * Stand-in for com.xiaopo.flying:sticker's StickerView (the library is not served): a FrameLayout
 * that draws its stickers over its children, keeps the current one, and moves (one finger), zooms
 * and rotates (two fingers or the zoom icon), flips and deletes it through its corner icons.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    /**
     * Only the horizontal flip exists here, and flipCurrentSticker ignores other bits; the library
     * also has FLIP_VERTICALLY (2).
     */
    public static final int FLIP_HORIZONTALLY = 1;

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_WITH_TWO_FINGER = 2;
    private static final int ICON = 3;

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private final PointF midPoint = new PointF();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float oldDistance;
    private float oldRotation;
    private int currentMode = NONE;
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private boolean partialLocked;
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;
    private long lastClickTime = Long.MIN_VALUE / 2;
    private int minClickDelayTime = 200;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (handlingSticker == null || locked) return;
        float[] corners = placeIcons();
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
        canvas.drawLine(corners[0], corners[1], corners[4], corners[5], borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
        canvas.drawLine(corners[4], corners[5], corners[6], corners[7], borderPaint);
        // The border and the icons are always drawn for the current sticker, while the library
        // lets each of them be turned off.
        for (BitmapStickerIcon icon : icons) icon.draw(canvas, borderPaint);
    }

    /** Puts each icon on its corner of the current sticker; icon positions follow the corner order. */
    private float[] placeIcons() {
        float[] corners = handlingSticker.getMappedBoundPoints();
        for (BitmapStickerIcon icon : icons) {
            icon.x = corners[icon.getPosition() * 2];
            icon.y = corners[icon.getPosition() * 2 + 1];
        }
        return corners;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (handlingSticker == null) return null;
        placeIcons();
        for (BitmapStickerIcon icon : icons) if (icon.contains(x, y)) return icon;
        return null;
    }

    /** The topmost sticker under the point; while partly locked only the current one can be taken. */
    private Sticker findSticker(float x, float y) {
        if (partialLocked) return handlingSticker != null && handlingSticker.contains(x, y) ? handlingSticker : null;
        for (int i = stickers.size() - 1; i >= 0; i--) if (stickers.get(i).contains(x, y)) return stickers.get(i);
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!onTouchDown(ev)) return false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A two-finger zoom starts wherever the second finger lands, while the library
                // also requires that finger to be on the current sticker and no icon to be under
                // the touch.
                if (handlingSticker != null && ev.getPointerCount() > 1) {
                    oldDistance = distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                    oldRotation = rotation(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
                    midPoint.set((ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
                    downMatrix.set(handlingSticker.getMatrix());
                    currentMode = ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(ev);
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (currentMode == ZOOM_WITH_TWO_FINGER && handlingSticker != null && onStickerOperationListener != null)
                    onStickerOperationListener.onStickerZoomFinished(handlingSticker);
                currentMode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(ev);
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            midPoint.set(handlingSticker.getMappedCenterPoint());
            oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentMode = ICON;
            currentIcon.onActionDown(this, ev);
        } else {
            handlingSticker = findSticker(downX, downY);
            currentMode = DRAG;
            if (handlingSticker != null) {
                downMatrix.set(handlingSticker.getMatrix());
                stickers.remove(handlingSticker);
                stickers.add(handlingSticker);
            }
        }
        invalidate();
        return currentIcon != null || handlingSticker != null;
    }

    private void onTouchMove(MotionEvent ev) {
        if (currentMode == ICON && currentIcon != null) {
            currentIcon.onActionMove(this, ev);
        } else if (currentMode == DRAG && handlingSticker != null) {
            moveMatrix.set(downMatrix);
            moveMatrix.postTranslate(ev.getX() - downX, ev.getY() - downY);
            handlingSticker.setMatrix(moveMatrix);
            if (constrained) constrainSticker(handlingSticker);
        } else if (currentMode == ZOOM_WITH_TWO_FINGER && handlingSticker != null && ev.getPointerCount() > 1) {
            zoomAndRotate(distance(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1)), rotation(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1)));
        }
    }

    /** A tap that barely moved is a click; a second click within minClickDelayTime is a double tap. */
    private void onTouchUp(MotionEvent ev) {
        long now = SystemClock.uptimeMillis();
        if (currentMode == ICON && currentIcon != null && handlingSticker != null) {
            currentIcon.onActionUp(this, ev);
        } else if (currentMode == DRAG && handlingSticker != null && onStickerOperationListener != null) {
            if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
                if (now - lastClickTime < minClickDelayTime)
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                lastClickTime = now;
            } else {
                onStickerOperationListener.onStickerDragFinished(handlingSticker);
            }
        }
        currentMode = NONE;
        currentIcon = null;
        invalidate();
    }

    /** Keeps the sticker's centre inside the view. */
    private void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        float dx = center.x < 0 ? -center.x : center.x > getWidth() ? getWidth() - center.x : 0;
        float dy = center.y < 0 ? -center.y : center.y > getHeight() ? getHeight() - center.y : 0;
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (handlingSticker == null) return;
        zoomAndRotate(distance(midPoint.x, midPoint.y, event.getX(), event.getY()), rotation(midPoint.x, midPoint.y, event.getX(), event.getY()));
        invalidate();
    }

    /** Scales and turns the current sticker about midPoint by how far distance and angle moved since the touch began. */
    private void zoomAndRotate(float distance, float rotation) {
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(distance / oldDistance, distance / oldDistance, midPoint.x, midPoint.y);
        moveMatrix.postRotate(rotation - oldRotation, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(moveMatrix);
    }

    public void flipCurrentSticker(int direction) {
        if (handlingSticker == null) return;
        if ((direction & FLIP_HORIZONTALLY) != 0) {
            handlingSticker.getMatrix().preScale(-1, 1, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
            handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
        }
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerFlipped(handlingSticker);
        invalidate();
    }

    /** Centres the sticker at half the view's size and makes it current; waits for the first layout. */
    public StickerView addSticker(final Sticker sticker) {
        if (isLaidOut()) addStickerImmediately(sticker);
        else post(() -> addStickerImmediately(sticker));
        return this;
    }

    private void addStickerImmediately(Sticker sticker) {
        float scale = Math.min(getWidth() / (float) sticker.getWidth(), getHeight() / (float) sticker.getHeight()) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker in the current one's place, at the same position, angle and displayed size. */
    public boolean replace(Sticker sticker) {
        if (handlingSticker == null || sticker == null) return false;
        Matrix matrix = new Matrix(handlingSticker.getMatrix());
        // The library's replace copies the matrix unchanged, but here the new sticker is also
        // prescaled to fit the old one's size: replacing a 200x100 sticker with a 400x400 one
        // gives min(0.5, 0.25) = 0.25, so it fills 100x100 of the old frame.
        float scale = Math.min(handlingSticker.getWidth() / (float) sticker.getWidth(), handlingSticker.getHeight() / (float) sticker.getHeight());
        matrix.preScale(scale, scale);
        sticker.setMatrix(matrix);
        sticker.setFlippedHorizontally(handlingSticker.isFlippedHorizontally());
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker.release();
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        if (!stickers.remove(sticker)) return false;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(sticker);
        if (handlingSticker == sticker) handlingSticker = null;
        invalidate();
        return true;
    }

    /** Not in the library: the name the editor calls remove by. */
    public boolean removeSticker(Sticker sticker) {
        return remove(sticker);
    }

    public boolean removeCurrentSticker() {
        return remove(handlingSticker);
    }

    public void removeAllStickers() {
        // Unlike the library, this asks for no redraw, so the cleared stickers stay on screen
        // until something else invalidates the view.
        stickers.clear();
        if (handlingSticker != null) {
            handlingSticker.release();
            handlingSticker = null;
        }
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /** Not in the library: selects a sticker, or with null deselects (no border, no icons). */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        // Unlike the library, this asks for no redraw, so the border and icons show or hide only
        // at the next redraw.
        this.locked = locked;
    }

    /** Not in the library: while partly locked, touches reach the current sticker only. */
    public void setPartialLocked(boolean partialLocked) {
        this.partialLocked = partialLocked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setMinClickDelayTime(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
    }
}
