/*
 * Runs on the main thread after a frame bitmap loads. It shows the bitmap as the foreground, asks
 * native code for its transparent zones, and rebuilds one touchable image container per zone
 * inside the sticker view. It first clears the stickers and the previous frame's zone views. Zone
 * pixel bounds are mapped to view coordinates and kept in ZoneCache.zoneRects. Each zone gets
 * container id i and image id i × 10, counting from 1, plus a fresh Image in presenter.images.
 * Listeners hear onLayoutReady at the end.
 */
package frame.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.model.pojo.Image;

import cache.ZoneCache;
import touch.MultiTouchListener;

import java.util.ArrayList;

import org.java.jniwrapper.NativeLib;
import org.java.jniwrapper.pojo.Zone;

public final class ZoneLayoutRunnable implements Runnable {
    public final Bitmap bitmap;

    public final FrameEditingPresenter presenter;

    public ZoneLayoutRunnable(final FrameEditingPresenter presenter, Bitmap bitmap) {
        this.presenter = presenter;
        this.bitmap = bitmap;

    }

    @Override
    public final void run() {
        presenter.foreground.setImageBitmap(bitmap);
        // One NativeLib is created on first use and shared through its static field.
        if (NativeLib.instance == null) {
            NativeLib.instance = new NativeLib();
        }
        // If this is null, no zones are built, but listeners still hear onLayoutReady.
        ZoneCache.transparentZones = NativeLib.instance.transparentZonesFromJNI(bitmap);

        // drop all stickers and the one being handled
        presenter.stickerView.removeAllStickers();
        presenter.stickerView.invalidate();

        // remove the zone views of the previous frame
        if (ZoneCache.zoneRects != null && ZoneCache.zoneRects.size() != 0) {
            // Old views are found by the same id scheme used below: container i and its image i ×
            // 10.
            for (int i = 0; i <= ZoneCache.zoneRects.size(); i++)
                try {
                    presenter.stickerView.removeView(presenter.stickerView.findViewById(i));
                    presenter.stickerView.removeView(presenter.stickerView.findViewById(i * 10));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // The list is reused across frames once it exists, and cleared rather than replaced.
        if (ZoneCache.zoneRects != null)
            ZoneCache.zoneRects.clear();
        else {
            ZoneCache.zoneRects = new ArrayList<>();
        }
        // Bitmap pixels per view pixel: a 1080-wide bitmap in a 540-wide sticker view gives 2.0.
        final double factor = (double) bitmap.getWidth() / (double) presenter.stickerView.getLayoutParams().width;
        if (ZoneCache.transparentZones != null) {
            for (final Zone zone : ZoneCache.transparentZones) {

                // Zone corners come as flat pixel indexes, so % bitmap width gives the column and
                // / gives the row. For width 1080, factor 2.0 and index 216540, that is column 540
                // and row 200, so left = 270 − 1 = 269 and top = 100 − 1 = 99.
                final int left = (int) Math.floor(((double) (zone.getUpperLeftIndex() % (bitmap.getWidth())) / factor)) - 1;
                final int top = (int) Math.floor(((double) (zone.getUpperLeftIndex() / (bitmap.getWidth())) / factor)) - 1;
                // Right and bottom round up and add 1, while left and top round down and subtract
                // 1, so each rect grows by at least one view pixel on every side.
                final int right = (int) Math.ceil(((double) (zone.getBottomRightIndex() % (bitmap.getWidth())) / factor)) + 1;
                final int bottom = (int) Math.ceil(((double) (zone.getBottomRightIndex() / (bitmap.getWidth())) / factor)) + 1;

                Rect rect = new Rect(left, top, right, bottom);
                ZoneCache.zoneRects.add(rect);
            }
            int index = 0;
            for (Rect zoneRect : ZoneCache.zoneRects) {
                // Inflated with no parent, so the container has no layout params until addView
                // below; sizing must come after it is added.
                final FrameLayout container = (FrameLayout) LayoutInflater.from(presenter.getContext()).inflate(R.layout.touch_image_view, null);
                // Pre-increment gives container ids 1 to n and image ids 10, 20 and so on;
                // UriImageTarget finds the image at selectedIndex × 10.
                container.setId(++index);

                ImageView imageView = (ImageView) container.getChildAt(0);
                imageView.setId(index * 10);
                imageView.setImageResource(R.drawable.ic_image_plus_black_24dp);
                // TouchZoneCallback selects this zone by reading the id of the touched image's
                // parent, which is this container.
                MultiTouchListener multiTouchListener = new MultiTouchListener(presenter.getContext(), new TouchZoneCallback(presenter), imageView);
                imageView.setOnTouchListener(multiTouchListener);

                // A fresh Image replaces any record left under this id by an earlier frame.
                Image image = new Image(index);
                presenter.images.put(index, image);

                presenter.stickerView.addView(container);
                // Size and place come from the zone rect in view coordinates.
                container.getLayoutParams().height = zoneRect.height();
                container.getLayoutParams().width = zoneRect.width();
                ((FrameLayout.LayoutParams)container.getLayoutParams()).setMargins(zoneRect.left,zoneRect.top,zoneRect.right,zoneRect.bottom);
                container.invalidate();
                presenter.stickerView.invalidate();


            }
            // Raises foreground to the top of its parent's drawing order after the zone views are
            // added.
            presenter.foreground.bringToFront();
        }
        presenter.stickerView.invalidate();
        // Runs whether or not any zones were found.
        for (FrameEditingView view : presenter.getListeners())
            view.onLayoutReady();
    }
}
