/*
 * Builds and runs the frame-editing screen: it inflates the layout, wires the tool buttons, the
 * sticker icons and the horizontal frame list, and passes user actions on to registered
 * FrameEditingView listeners. bindFrame picks one of three loading paths for a frame: an asset or
 * cache stream given to displayImage, an asset stream measured by loadFromStream, or a Glide file
 * download measured in its listener. Each path stores the original size in ZoneCache.frameSize and
 * fits it into viewWidth × viewHeight. Each then ends in a bitmap target that sizes foreground and
 * stickerView and posts a ZoneLayoutRunnable to the main looper. selectedIndex and images are
 * shared with the zone touch and image-load helpers.
 */
package frame.editor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ertapps.screenshot_maker.R;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.pojo.Frame;
import com.drabevik.photoframe.model.pojo.Image;
import com.xiaopo.flying.sticker.StickerView;

import app.sticker.BaseSticker;

import cache.ZoneCache;
import common.ContextHolder;
import common.FrameListHelper;
import androidx.core.content.ContextCompat;
import decoration.SpacingItemDecoration;
import frames.FrameListAdapter;
import loader.StreamImageModel;
import mvc.BaseObservableView;
import notify.ImageSizeUtils;
import notify.SizePairType;
import com.xiaopo.flying.sticker.BitmapStickerIcon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class FrameEditingPresenter extends BaseObservableView<FrameEditingView> implements FrameListAdapter.OnFrameClickListener {

    /**
     * Shows the frame bitmap; every load path sets its layout size to the fitted frame size before
     * the bitmap is posted.
     */
    public final ImageView foreground;
    public final FrameListAdapter adapter;
    public final RecyclerView frameList;
    public final StickerView stickerView;
    /**
     * Id of the selected zone container; zone ids count from 1, and TouchZoneCallback sets this
     * from the touched image's parent, so -1 means no zone has been touched yet.
     */
    public int selectedIndex = -1;
    /**
     * One Image per zone, keyed by zone container id; ZoneLayoutRunnable puts a fresh one per zone
     * and UriImageTarget attaches the picked Uri under selectedIndex.
     */
    public final HashMap<Integer, Image> images = new HashMap<>();
    /**
     * viewHeight and viewWidth are the bounds every size fit in this class uses; both start at 0.
     */
    public int viewHeight;
    public int viewWidth;
    /**
     * Last frame passed to bindFrame, compared by identifier to skip rebinding the same frame.
     */
    public Frame currentFrame = null;

    public FrameEditingPresenter(LayoutInflater inflater, ContextHolder context, FrameListHelper frameListHelper) {

        // Inflated first and with no parent, because every findViewById below reads from rootView.
        rootView = inflater.inflate(R.layout.activity_frame_editing_front_1, null, false);

        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView.setMinClickDelayTime(250);
        // Unlocked so stickers respond to gestures, and unconstrained so they are not held inside
        // the view's bounds.
        stickerView.setLocked(false);
        stickerView.invalidate();
        stickerView.setConstrained(false);
        stickerView.postInvalidate();
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setOnStickerOperationListener(new StickerListener(FrameEditingPresenter.this));


        Drawable drawableClose = ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_close_white_18dp);

        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(drawableClose, 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        Drawable drawableScale = ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(drawableScale, 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        Drawable drawableFlip = ContextCompat.getDrawable(getContext(), R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(drawableFlip, 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());


        // These three icons are the ones the sticker view shows around a handled sticker.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        // An exception while wiring one button skips every button after it, but the constructor
        // still goes on to set up the frame list.
        try {

            findViewById(R.id.btnPickImage).setOnClickListener(new PickImageClickListener(FrameEditingPresenter.this));
            findViewById(R.id.btnPickSticker).setOnClickListener(new PickStickerClickListener(FrameEditingPresenter.this));
            findViewById(R.id.btnAddText).setOnClickListener(new AddTextClickListener(FrameEditingPresenter.this));
            findViewById(R.id.btnSaveImage).setOnClickListener(new SaveImageClickListener(FrameEditingPresenter.this));
            findViewById(R.id.btnFrame).setOnClickListener(new FrameButtonClickListener(FrameEditingPresenter.this));


            findViewById(R.id.btnFilter).setOnClickListener(new FilterClickListener(FrameEditingPresenter.this));


        } catch (Exception e) {
        }


        foreground = (ImageView) findViewById(R.id.foreground);
        frameList = (RecyclerView) findViewById(R.id.listFrame);

        // Passing this as the click listener routes frame taps back to onFrameItemClick.
        adapter = new FrameListAdapter(context.context, false, this, frameListHelper);

        frameList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setHasFixedSize(true);
        frameList.addItemDecoration(new SpacingItemDecoration(13, 0));
        frameList.setAdapter(adapter);
        // The global layout listener is added last, once stickerView, foreground and the list
        // exist.
        stickerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new FrameEditingGlobalLayoutListener(FrameEditingPresenter.this));

    }

    /**
     * Always posts, even from the main thread, so zone layout runs on a later main-looper pass
     * after the layout params set by the caller.
     */
    public static void postBitmapToUi(final FrameEditingPresenter presenter, final Bitmap bitmap) {
        new Handler(Looper.getMainLooper()).post(new ZoneLayoutRunnable(presenter, bitmap));
    }

    /**
     * Loads a frame from an already opened stream; the frame's size is not read from the stream
     * but from JSON stored under imageUrl in the frame config storage.
     */
    public final void displayImage(final StreamImageModel input, final String imageUrl) {
        Pair<Integer, Integer> size;
        try {

            // A read failure, a JSON error or a null result all fall back to (-1, -1).
            String json = GlobalApplication.instance.getFrameConfig().storage.read(imageUrl);
            Type type = new SizePairType().getType();
            size = GlobalApplication.instance.getGson().fromJson(json, type);
            if (size == null) {
                size = new Pair<>(-1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = new Pair<>(-1, -1);
        }

        // The cache keeps the unscaled size, including the (-1, -1) fallback.
        ZoneCache.frameSize = size;
        final Pair<Integer, Integer> scaledSize = ImageSizeUtils.fitSize(new Pair<>(viewWidth, viewHeight), size);
        final float scale = ImageSizeUtils.scaleFactor(scaledSize, size);
        // Decode size is the fitted size times scale, rounded down: fitted (540, 720) with scale
        // 1.5 gives 810 × 1080, and a fitted width of 333 gives 499.5, floored to 499.
        final int width = (int) Math.floor(scaledSize.first * scale);
        final int height = (int) Math.floor(scaledSize.second * scale);

        Glide.with(getContext())
            .asBitmap()
            .load(input)
            .into(new CustomTarget<Bitmap>(width, height) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                    // The views take the fitted size while the bitmap was decoded larger;
                    // ZoneLayoutRunnable divides bitmap width by the stickerView width set here to
                    // map pixels to view coordinates.
                    foreground.getLayoutParams().height = scaledSize.second;
                    foreground.getLayoutParams().width = scaledSize.first;

                    stickerView.getLayoutParams().height = scaledSize.second;
                    stickerView.getLayoutParams().width = scaledSize.first;
                    postBitmapToUi(FrameEditingPresenter.this, bitmap);
                }

                @Override
                public void onLoadCleared(final Drawable placeholder) {

                }
            });
    }

    /**
     * A TYPE_FRAME frame hides the frame list and any other type shows it. Listeners hear
     * onFrameSelected once the animation ends, or at once if the list is already visible and
     * should stay visible.
     */
    @Override
    public final void onFrameItemClick(Frame frame, int position) {

        if (frame.getType() == Frame.TYPE_FRAME)
            animateVisibility(frameList, false, new ActionCallback() {
                @Override
                public void onFinished() {
                    for (FrameEditingView v : getListeners()) {
                        v.onFrameSelected(frame);
                    }
                }
            });
        else {
            animateVisibility(frameList, true, new ActionCallback() {
                @Override
                public void onFinished() {
                    for (FrameEditingView v : getListeners()) {
                        v.onFrameSelected(frame);
                    }
                }
            });
        }
    }

    /**
     * Makes frame the foreground and rebuilds its zones; a frame whose identifier equals the
     * current one, ignoring case, is skipped.
     */
    public final void bindFrame(Frame frame) {

        if (currentFrame != null && currentFrame.getIdentifier().equalsIgnoreCase(frame.getIdentifier()))
            return;

        currentFrame = frame;

        Log.wtf("xyz","bind frame");

        // frameSize stays null until a load path stores the new frame's size, and zoom returns to
        // 1 for each new frame.
        ZoneCache.frameSize = null;
        ZoneCache.zoom = 1f;
        String imgUrl = frame.getImageUrl();

        // Only a thumb frame that is not an asset changes the URL; every other frame keeps
        // getImageUrl.
        if (frame.isAssetFile())
            imgUrl = frame.getImageUrl();
        else if (frame.isThumb()) {
            imgUrl = GlobalApplication.instance.getFrameConfig().getThumbUrl(frame);
        }




        // If the asset fails to open, assetStream stays null and is still passed on to displayImage.
        if (frame.isAssetFile() && frame.getSettings() != null && frame.getSettings().isEncrypted()) {
            FileInputStream assetStream = null;
            try {
                // The asset path is the frame identifier without its first nine characters.
                assetStream = getContext().getAssets().openFd(frame.getIdentifier().substring(9)).createInputStream();
            } catch (IOException e) {
                e.printStackTrace();

            }
            displayImage(new StreamImageModel(imgUrl, assetStream), imgUrl);
        } else if (frame.isEncrypted()) {
            File cacheFile = new File(getContext().getCacheDir(), imgUrl);
            FileInputStream cacheStream = null;
            try {
                cacheStream = new FileInputStream(cacheFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            displayImage(new StreamImageModel(imgUrl, cacheStream), imgUrl);

        } else {
            // A plain asset is opened only to measure it; loadFromStream closes the stream and
            // Glide then loads imgUrl.
            if (frame.isAssetFile()) {
                try {
                    FileInputStream assetStream = getContext().getAssets().openFd(frame.getIdentifier().substring(9)).createInputStream();
                    loadFromStream(assetStream, imgUrl);
                } catch (IOException e) {
                }

            } else {
                // A remote frame is first fetched as a file so its original size can be read
                // before it is decoded; submit() starts the request with no view target.
                Glide.with(getContext())
                    .asFile()
                    .load(imgUrl)
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onResourceReady(File file, Object model,
                                                       Target<File> target, DataSource dataSource,
                                                       boolean isFirstResource) {

                            // The downloaded file's size becomes both ZoneCache.frameSize and the
                            // base for fitting.
                            Pair<Integer, Integer> originalSize = ImageSizeUtils.readSize(getContext(), file);

                            ZoneCache.frameSize = originalSize;

                            final Pair<Integer, Integer> scaledSize = ImageSizeUtils.fitSize(new Pair<>(viewWidth, viewHeight), originalSize);
                            final double scale = ImageSizeUtils.scaleFactor(scaledSize, originalSize);
                            final int width = (int) Math.floor(scaledSize.first * scale);
                            final int height = (int) Math.floor(scaledSize.second * scale);

                            // Second load of the same file, decoded at the scaled size;
                            // FrameBitmapTarget then sizes the views to scaledSize.
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(file)
                                    .into(new FrameBitmapTarget(FrameEditingPresenter.this,width,height,scaledSize));

                            // Returning false lets Glide deliver the file to the submit target as
                            // usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model,
                                                    final Target<File> target, final boolean first) {
                            e.printStackTrace();
                            return false;
                        }
                    })
                    .submit();
            }


        }
    }

    /**
     * Swaps the adapter's list and redraws it; the list is faded in only when it has items, so a
     * null or empty list leaves its visibility as it was.
     */
    public final void setFrames(List<Frame> items) {
        adapter.frames = items;
        adapter.notifyDataSetChanged();
        if (items != null && items.size() != 0) {
            animateVisibility(frameList, true, null);
        }
    }

    /**
     * Loads each picked Uri into a UriImageTarget, which fills the selected zone; a null list
     * loads nothing but still clears the handled sticker.
     */
    public final void loadImageUris(ArrayList<Uri> imageUris) {
        int len = imageUris == null ? 0 : imageUris.size();

        // reset the drawing state of the sticker view
        stickerView.setHandlingSticker(null);
        // Drops the click delay from the 250 ms set in the constructor to 200 ms.
        stickerView.setMinClickDelayTime(200);

        for (int i = 0; i < len; i++) {
            Uri uri = imageUris.get(i);
            adapter.notifyDataSetChanged();

            // UriImageTarget reads selectedIndex only when its bitmap arrives, so each result goes
            // to whichever zone is selected at that moment.
            Glide.with(getContext())
                .asBitmap()
                .load(imageUris.get(i))
                .into(new UriImageTarget(FrameEditingPresenter.this,uri));
        }
    }

    /**
     * Fades the view in or out and then calls callback, which may be null; showing an already
     * visible view calls callback at once without animating, while hiding always animates.
     */
    public static void animateVisibility(
            final RecyclerView view, final boolean visible, final ActionCallback callback) {
        if (view.getVisibility() == View.VISIBLE && visible) {
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        // Stops any fade in progress before the new one starts.
        view.animate().cancel();
        if (visible) {
            // Made visible at alpha 0 so the fade-in starts from fully transparent.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.animate()
                    .alpha(1f)
                    .setListener(
                            new ShowAnimationListener(view, callback));
        } else {
            // HideAnimationListener sets GONE and restores alpha 1 when the fade ends.
            view.animate().alpha(0f)
                    .setListener(
                            new HideAnimationListener(view, callback));
        }
    }

    /**
     * Uses the stream only to measure the frame, then closes it and has Glide load imageUrl, so
     * the bitmap is not decoded from this stream.
     */
    public final void loadFromStream(final FileInputStream input, final String imageUrl) {
        Pair<Integer, Integer> originalSize = ImageSizeUtils.readSizeFromStream(input);
        try {
            // Close failures are ignored, and so is a null input.
            input.close();
        } catch (IOException | NullPointerException e) {
        }

        ZoneCache.frameSize = originalSize;

        final Pair<Integer, Integer> scaledSize = ImageSizeUtils.fitSize(new Pair<>(viewWidth, viewHeight), originalSize);
        final float scale = ImageSizeUtils.scaleFactor(scaledSize, originalSize);
        final int width = (int) Math.floor(scaledSize.first * scale);
        final int height = (int) Math.floor(scaledSize.second * scale);

        // ScaledBitmapTarget sizes foreground and stickerView to scaledSize when the bitmap
        // arrives.
        Glide.with(getContext())
            .asBitmap()
            .load(imageUrl)
            .into(new ScaledBitmapTarget(FrameEditingPresenter.this,width,height,scaledSize));
    }

    public final void addSticker(BaseSticker sticker) {
        stickerView.addSticker(sticker);
    }

    public final void replaceSticker(BaseSticker sticker) {
        stickerView.replace(sticker);
    }

    /**
     * The cast throws ClassCastException if the current sticker is not a BaseSticker.
     */
    public final BaseSticker getCurrentSticker() {
        return (BaseSticker) stickerView.getCurrentSticker();
    }

    /**
     * Runs after an animateVisibility fade ends, or at once when a visible list is asked to show.
     */
    public interface ActionCallback {
        void onFinished();
    }
}
