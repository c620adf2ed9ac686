/*
 * Renders one image through each of 51 GPU filters as 256-pixel-wide previews on a worker thread,
 * then notifies listeners on the looper of the thread that built the task. Each filter is a Frame
 * whose id and GPU flag are the same index, 0 to 50, into getFilter and FILTER_NAMES.
 * loadFilteredPreviews starts or joins the worker, and loadFilteredImages caches its result per
 * image URI so a repeat load of the same URI returns at once. getFilteredBitmap renders one full
 * image, fetched by Glide at up to 512x512, through a frame's filter. Both render paths lazily
 * create one shared GpuImage and swap its filter, so both are synchronized on the task and never
 * interleave.
 */
package com.drabevik.photoframe.model;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.pojo.Frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import gpuimage.GpuImage;
import gpuimage.GpuRenderer;
import gpuimage.DeleteImageRunnable;
import gpuimage.SetFilterRunnable;

import notify.BitmapUtils;

public class FilterTask extends ObservableTask<FilterTask.Listener> {

    /**
     * Created lazily by whichever of loadFilteredImages or getFilteredBitmap runs first, then
     * reused; its filter is replaced before every render.
     */
    private GpuImage mGpuImage;
    /**
     * Built once with one frame per filter index and reused for later images; only each frame's
     * bitmap changes between loads.
     */
    private List<Frame> mFilterList;
    private Map<Integer, Bitmap> mPreviewBitmaps;
    /**
     * Together with mCurrentImageUri this is the cache check: previews are current only while this
     * is true and the stored URI equals the requested one.
     */
    private boolean mFilteredPreviewLoaded = false;
    private Uri mCurrentImageUri;
    /**
     * The last worker started by loadFilteredPreviews; it is never reset to null, so every call
     * after the first takes the join branch.
     */
    private Thread mCurrentThread;
    /**
     * Bound to the looper of the constructing thread, so listener callbacks run on that thread and
     * not on the worker.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    private Context context;
    /**
     * Display names indexed by filter type, parallel to the cases of getFilter; its 51 entries
     * cover every index 0 to 50 that loadFilteredImages uses when it names frames.
     */
    public static final String[] FILTER_NAMES = {
            "None",
            "Contrast",
            "Gamma",
            "Invert",
            "Pixelation",
            "",
            "Brightness",
            "",
            "Sepia",
            "Sharpen",
            "Sobel",
            "Thresh",
            "Three",
            "Emboss",
            "Poster",
            "Group",
            "Saturation",
            "Exposure",
            "Shadow",
            "Monochrome",
            "Opacity",
            "RGB",
            "White Balance",
            "Vignette",
            "Luminance",
            "Gaussian",
            "Crosshatch",
            "Box",
            "",
            "Dilation",
            "",
            "RGB Dilation",
            "Sketch",
            "Toon",
            "Smooth Toon",
            "Bulge",
            "Glass",
            "Haze",
            "Laplacian",
            "",
            "Sphere",
            "Swirl",
            "Weak Pixel",
            "False",
            "Balance",
            "Level",
            "Halftone",
            "Bilateral",
            "Transform",
            "Solarize",
            "Vibrance"
    };

    /**
     * Takes the context from the application singleton, so GlobalApplication.instance must already
     * be set when a task is constructed.
     */
    public FilterTask() {
        this.context = GlobalApplication.instance;
    }

    /**
     * Runs on the worker thread and blocks on Glide. It notifies listeners only when it gets as
     * far as rendering every frame; a failed decode returns silently.
     */
    private synchronized void loadFilteredImages(final Uri imageUri) {
        // Same test as isFilteredPreviewLoaded: previews already built for this URI are kept as
        // they are.
        if (mFilteredPreviewLoaded && mCurrentImageUri != null && mCurrentImageUri.equals(imageUri)) {
            return;
        }
        // Cleared before any work, so isFilteredPreviewLoaded reports false while this load runs
        // and stays false if it fails.
        mFilteredPreviewLoaded = false;
        if (mPreviewBitmaps == null) {
            mPreviewBitmaps = new ConcurrentHashMap<>();
        } else {
            // Recycles each stored bitmap before clearing; errors, including OutOfMemoryError, are
            // swallowed so one bad entry cannot stop the loop.
            for (Integer key : mPreviewBitmaps.keySet()) {
                try {
                    mPreviewBitmaps.get(key).recycle();
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            mPreviewBitmaps.clear();
        }

        // First load builds frames 0 to 50; because id and GPU flag both equal the index,
        // getFilter(frame.getGpuFlag()) and getFilterName(i) refer to the same filter.
        if (mFilterList == null || mFilterList.size() == 0) {
            mFilterList = new ArrayList<>();
            for (int i = 0; i < 51; i++) {
                Frame frame = new Frame();
                frame.setId(i);
                frame.setGpuFlag(i);
                frame.setType(Frame.TYPE_FILTER);
                frame.setName(getFilterName(i));
                mFilterList.add(frame);
            }
        } else {
            // On a reload each frame's old preview is recycled before it is replaced; any failure
            // is ignored so the loop reaches every frame.
            for (Frame frame : mFilterList) {
                try {
                    frame.getBitmap().recycle();
                } catch (Exception e) {
                }
            }
        }
        // Lazy setup also used by getFilteredBitmap: scaleType 1 is set on both the image and its
        // renderer, and DeleteImageRunnable is queued with runOnDraw before any filter is set.
        if (mGpuImage == null) {
            mGpuImage = new GpuImage(context.getApplicationContext());
            mGpuImage.scaleType = 1;
            GpuRenderer renderer = mGpuImage.renderer;
            renderer.scaleType = 1;
            renderer.runOnDraw(new DeleteImageRunnable(renderer));
        }
        Bitmap preview = null;
        try {
            // submit(512, 512).get() blocks until Glide has decoded the image, so this path must
            // stay off the main thread; any load error is swallowed below and leaves preview null.
            Bitmap bitmap = Glide
                    .with(context)
                    .asBitmap()
                    .load(imageUri)
                    .submit(512, 512)
                    .get();
            int width = bitmap.getWidth();
            // Keeps the aspect ratio at a width of 256, multiplying before dividing to keep
            // integer precision: a 512x384 bitmap gives 384 * 256 / 512 = 192.
            int height = bitmap.getHeight() * 256 / width;
            preview = BitmapUtils.scale(bitmap, 256, height, true);
        } catch (Exception e) {
        }
        // On any load or scale failure the method ends with the loaded flag still false and no
        // listener called.
        if (preview == null) return;
        for (Frame frame : mFilterList) {
            // Flag 0 is the unfiltered entry; it shares the preview bitmap itself, since
            // getFilter(0) returns null.
            if (frame.getGpuFlag() == 0) {
                frame.setBitmap(preview);
            } else {
                GPUImageFilter filter = getFilter(frame.getGpuFlag());
                // The new filter is stored on the GpuImage and also queued to the renderer before
                // getBitmapWithFilterApplied, so each frame is drawn with its own filter and not
                // the previous one.
                mGpuImage.filter = filter;
                mGpuImage.renderer.runOnDraw(new SetFilterRunnable(mGpuImage.renderer, filter));
                frame.setBitmap(mGpuImage.getBitmapWithFilterApplied(preview));
            }
        }
        // Set only after every frame has a bitmap; recording the URI here is what lets a later
        // call for the same image take the early return.
        mFilteredPreviewLoaded = mFilterList.size() > 0;
        mCurrentImageUri = imageUri;
        // Listeners are called through mHandler so they run on the constructing thread and can
        // touch the UI.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : getListeners()) {
                    listener.onFilteredPreviewsLoaded();
                }
            }
        });
    }

    /**
     * Blocks on Glide, so callers must be off the main thread, and it throws whatever Glide's
     * get() throws. Flag 0 returns the decoded image unfiltered; other flags run it through a
     * fresh filter on the shared GpuImage. Being synchronized keeps it from swapping the filter
     * while loadFilteredImages is rendering.
     */
    public synchronized Bitmap getFilteredBitmap(Frame frame, Uri bitmapUri) throws InterruptedException,
            ExecutionException {
        if (frame.getGpuFlag() == 0) {
            return Glide.with(context)
                    .asBitmap()
                    .load(bitmapUri)
                    .submit(512, 512).get();
        } else {
            // Same lazy GpuImage setup as loadFilteredImages, so whichever method runs first
            // creates it.
            if (mGpuImage == null) {
                mGpuImage = new GpuImage(context.getApplicationContext());
                mGpuImage.scaleType = 1;
                GpuRenderer renderer = mGpuImage.renderer;
                renderer.scaleType = 1;
                renderer.runOnDraw(new DeleteImageRunnable(renderer));
            }
            // A new filter instance is built for this call and queued to the renderer before the
            // image is rendered through it.
            GPUImageFilter filter = getFilter(frame.getGpuFlag());
            mGpuImage.filter = filter;
            mGpuImage.renderer.runOnDraw(new SetFilterRunnable(mGpuImage.renderer, filter));
            return mGpuImage.getBitmapWithFilterApplied(
                    Glide.with(context)
                            .asBitmap()
                            .load(bitmapUri)
                            .submit(512, 512).get());
        }
    }

    /**
     * Returns a new filter for each call, so no filter state is shared between frames. Type 0, and
     * any index outside 0 to 50, returns null because no case matches and there is no default.
     */
    public static GPUImageFilter getFilter(int type) {
        GPUImageFilter filter = null;
        switch (type) {
            case 0:
                break;
            case 1:
                filter = new GPUImageContrastFilter(2.0f);
                break;
            case 2:
                filter = new GPUImageGammaFilter(2.0f);
                break;
            case 3:
                filter = new GPUImageColorInvertFilter();
                break;
            case 4:
                filter = new GPUImagePixelationFilter();
                break;
            case 5:
                filter = new GPUImageFilter();
                break;
            case 6:
                filter = new GPUImageBrightnessFilter();
                break;
            case 7:
                filter = new GPUImageFilter();
                break;
            case 8:
                filter = new GPUImageSepiaToneFilter();
                break;
            case 9:
                filter = new GPUImageSharpenFilter();
                break;
            case 10:
                filter = new GPUImageSobelEdgeDetectionFilter();
                break;
            case 11:
                filter = new GPUImageThresholdEdgeDetectionFilter();
                break;
            case 12:
                filter = new GPUImage3x3ConvolutionFilter();
                break;
            case 13:
                filter = new GPUImageEmbossFilter();
                break;
            case 14:
                filter = new GPUImagePosterizeFilter();
                break;
            case 15:
                // A chain of a default contrast filter followed by two plain pass-through filters.
                filter = new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                        new GPUImageContrastFilter(),
                        new GPUImageFilter(),
                        new GPUImageFilter()));
                break;
            case 16:
                filter = new GPUImageSaturationFilter(1.0f);
                break;
            case 17:
                filter = new GPUImageExposureFilter();
                break;
            case 18:
                filter = new GPUImageHighlightShadowFilter();
                break;
            case 19:
                // Intensity 1.0 with an RGBA tint colour of 0.6, 0.45, 0.3, 1.0.
                filter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case 20:
                filter = new GPUImageOpacityFilter();
                break;
            case 21:
                filter = new GPUImageRGBFilter();
                break;
            case 22:
                filter = new GPUImageWhiteBalanceFilter();
                break;
            case 23:
                // Centred at the middle of the image in normalised coordinates with a black
                // vignette colour, starting at 0.3 and ending at 0.75.
                filter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            case 24:
                filter = new GPUImageLuminanceFilter();
                break;
            case 25:
                filter = new GPUImageGaussianBlurFilter();
                break;
            case 26:
                filter = new GPUImageCrosshatchFilter();
                break;
            case 27:
                filter = new GPUImageBoxBlurFilter();
                break;
            case 28:
                filter = new GPUImageFilter();
                break;
            case 29:
                filter = new GPUImageDilationFilter();
                break;
            case 30:
                filter = new GPUImageFilter();
                break;
            case 31:
                filter = new GPUImageRGBDilationFilter();
                break;
            case 32:
                filter = new GPUImageSketchFilter();
                break;
            case 33:
                filter = new GPUImageToonFilter();
                break;
            case 34:
                filter = new GPUImageSmoothToonFilter();
                break;
            case 35:
                filter = new GPUImageBulgeDistortionFilter();
                break;
            case 36:
                filter = new GPUImageGlassSphereFilter();
                break;
            case 37:
                filter = new GPUImageHazeFilter();
                break;
            case 38:
                filter = new GPUImageLaplacianFilter();
                break;
            case 39:
                filter = new GPUImageFilter();
                break;
            case 40:
                filter = new GPUImageSphereRefractionFilter();
                break;
            case 41:
                filter = new GPUImageSwirlFilter();
                break;
            case 42:
                filter = new GPUImageWeakPixelInclusionFilter();
                break;
            case 43:
                filter = new GPUImageFalseColorFilter();
                break;
            case 44:
                filter = new GPUImageColorBalanceFilter();
                break;
            case 45:
                filter = new GPUImageLevelsFilter();
                break;
            case 46:
                filter = new GPUImageHalftoneFilter();
                break;
            case 47:
                filter = new GPUImageBilateralBlurFilter();
                break;
            case 48:
                filter = new GPUImageTransformFilter();
                break;
            case 49:
                filter = new GPUImageSolarizeFilter();
                break;
            case 50:
                filter = new GPUImageVibranceFilter();
                break;
        }
        return filter;
    }

    public static String getFilterName(int type) {
        // No bounds check: an index outside 0 to 50 throws ArrayIndexOutOfBoundsException, unlike
        // getFilter, which returns null.
        return FILTER_NAMES[type];
    }

    public interface Listener {
        /**
         * Called on mHandler's thread once every frame in the filter list holds a rendered
         * preview.
         */
        void onFilteredPreviewsLoaded();
    }

    public List<Frame> getFilterList() {
        // Returns the live list, which is null before the first load; frame bitmaps are replaced
        // in place on later loads.
        return mFilterList;
    }


    public Uri getCurrentImageUri() {
        return mCurrentImageUri;
    }

    public boolean isFilteredPreviewLoaded(Uri imageUri) {
        // Unsynchronized read of the same condition that loadFilteredImages checks for its early
        // return.
        return mFilteredPreviewLoaded && mCurrentImageUri != null && mCurrentImageUri.equals(imageUri);
    }

    /**
     * The first call creates and starts a worker. Later calls block the caller in join until the
     * previous worker ends, then start a new worker only if the finished load's URI differs. For
     * example, after loading A, a call with B waits for A, finds A differs from B and loads B,
     * while a second call with A does nothing.
     */
    public void loadFilteredPreviews(final Uri imageUri) {
        if (mCurrentThread == null) {
            mCurrentThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadFilteredImages(imageUri);
                }
            });
        } else {
            // Wait for the running load, then start a new one only for a different image
            try {
                mCurrentThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the decision is made even when the join was interrupted.
                if (mCurrentImageUri == null || !mCurrentImageUri.equals(imageUri)) {
                    mCurrentThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadFilteredImages(imageUri);
                        }
                    });
                    mCurrentThread.start();
                }
            }
            return;
        }
        mCurrentThread.start();
    }
}
