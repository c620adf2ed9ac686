/*
 * Stand-in for com.xiaopo.flying:sticker's StickerIconEvent (the library is not served): what a
 * corner icon does with the touch that starts on it.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
