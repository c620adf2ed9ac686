package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the image with one finger and scales it with two, inside its parent; reports the start
 * of each touch and each tap to the callback.
 */
public final class MultiTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public final TouchCallback callback;
    private final GestureDetector gestureDetector;
    private final ImageView imageView;
    private float lastX;
    private float lastY;
    /** Finger distance and image scale as the second finger went down; no distance while a finger is lifted. */
    private float startSpan;
    private float startScale;

    public MultiTouchListener(Context context, TouchCallback callback, ImageView imageView) {
        this.callback = callback;
        this.imageView = imageView;
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * The distance of the first two fingers in the parent's pixels: the event is in the image's
     * own coordinates, which its scale shrinks.
     */
    private float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * imageView.getScaleX();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback.onTouchStarted(view);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN ? span(event) : 0;
                startScale = imageView.getScaleX();
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                } else if (startSpan > 0) {
                    // The scale follows the finger distance, within 0.5 to 5.
                    float scale = Math.max(0.5f, Math.min(startScale * span(event) / startSpan, 5f));
                    imageView.setScaleX(scale);
                    imageView.setScaleY(scale);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        callback.onTapped();
        return true;
    }
}
