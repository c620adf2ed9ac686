package com.drabevik.photoframe.model;

import gpufilter.Filter5;
import gpufilter.Filter7;
import gpufilter.Filter28;
import gpufilter.Filter30;
import gpufilter.Filter39;
import gpufilter.BalanceFilter;
import gpufilter.BilateralFilter;
import gpufilter.BoxFilter;
import gpufilter.BrightnessFilter;
import gpufilter.BulgeFilter;
import gpufilter.ContrastFilter;
import gpufilter.CrosshatchFilter;
import gpufilter.DilationFilter;
import gpufilter.EmbossFilter;
import gpufilter.ExtraFilter;
import gpufilter.ExposureFilter;
import gpufilter.FalseFilter;
import gpufilter.GaussianFilter;
import gpufilter.GlassFilter;
import gpufilter.GpuFilter;
import gpufilter.GroupFilter;
import gpufilter.HalftoneFilter;
import gpufilter.HazeFilter;
import gpufilter.InvertFilter;
import gpufilter.LaplacianFilter;
import gpufilter.LevelFilter;
import gpufilter.LuminanceFilter;
import gpufilter.MonochromeFilter;
import gpufilter.OpacityFilter;
import gpufilter.PixelationFilter;
import gpufilter.PosterFilter;
import gpufilter.RgbDilationFilter;
import gpufilter.RgbFilter;
import gpufilter.ScalarFilter;
import gpufilter.SepiaFilter;
import gpufilter.SharpenFilter;
import gpufilter.ShadowFilter;
import gpufilter.SketchFilter;
import gpufilter.SmoothToonFilter;
import gpufilter.SobelFilter;
import gpufilter.SolarizeFilter;
import gpufilter.SphereFilter;
import gpufilter.SwirlFilter;
import gpufilter.ThreeFilter;
import gpufilter.ThresholdFilter;
import gpufilter.ToonFilter;
import gpufilter.TransformFilter;
import gpufilter.VibranceFilter;
import gpufilter.VignetteFilter;
import gpufilter.WeakPixelFilter;
import gpufilter.WhiteBalanceFilter;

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
import gpuimage.InitRenderer;
import gpuimage.SetFilterRunnable;

import notify.BitmapUtils;

public class FilterTask extends ObservableTask<FilterTask.Listener> {

    private GpuImage mGpuImage;
    private List<Frame> mFilterList;
    private Map<Integer, Bitmap> mHashMap;
    private boolean mFIlteredPreviewLoaded = false;
    private Uri mCurrentImageUri;
    private Thread mCurrentThread;
    private Handler mHandler = new Handler(Looper.myLooper());
    private Context context;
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

    public FilterTask() {
        this.context = GlobalApplication.app;
    }

    private synchronized void loadFilteredImages(final Uri ib) {
        if (mFIlteredPreviewLoaded && mCurrentImageUri != null && mCurrentImageUri.equals(ib)) {
            return;
        }
        mFIlteredPreviewLoaded = false;
        if (mHashMap == null) {
            mHashMap = new ConcurrentHashMap<>();
        } else {
            for (Integer k : mHashMap.keySet()) {
                try {
                    mHashMap.get(k).recycle();
                } catch (Exception | OutOfMemoryError e) {
                }
            }
            mHashMap.clear();
        }

        if (mFilterList == null || mFilterList.size() == 0) {
            mFilterList = new ArrayList<>();
            for (int i = 0; i < 51; i++) {
                Frame frame = new Frame();
                frame.setId(i);
                frame.setGpuFlag(i);
                frame.setType(4);
                frame.setName(getFilterName(i));
                mFilterList.add(frame);
            }
        } else {
            for (Frame frame : mFilterList) {
                try {
                    frame.getBitmap().recycle();
                } catch (Exception e) {
                }
            }
        }
        if (mGpuImage == null) {
            mGpuImage = new GpuImage(context.getApplicationContext());
            mGpuImage.scaleType = 1;
            GpuRenderer renderer = mGpuImage.renderer;
            renderer.scaleType = 1;
            renderer.runOnDraw(new InitRenderer(renderer));
        }
        Bitmap preview = null;
        try {
            Bitmap bp = Glide
                    .with(context)
                    .asBitmap()
                    .load(ib)
                    .submit(512, 512)
                    .get();
            int d = bp.getWidth();
            int h = bp.getHeight() * 256 / d;
            preview = BitmapUtils.scale(bp, 256, h, true);
        } catch (Exception e) {
        }
        for (Frame frame : mFilterList) {
            if (frame.getGpuFlag() == 0) {
                frame.setBitmap(preview);
            } else {
                GpuFilter filter = getFilter(frame.getGpuFlag());
                mGpuImage.filter = filter;
                mGpuImage.renderer.runOnDraw(new SetFilterRunnable(mGpuImage.renderer, filter));
                frame.setBitmap(mGpuImage.getBitmapWithFilterApplied(preview));
            }
        }
        mFIlteredPreviewLoaded = mFilterList.size() > 0;
        mCurrentImageUri = ib;
    }

    public Bitmap getFilteredBitmap(Frame frame, Uri bitmapUri) throws InterruptedException,
            ExecutionException {
        if (frame.getGpuFlag() == 0) {
            return Glide.with(context)
                    .asBitmap()
                    .load(bitmapUri)
                    .submit(512, 512).get();
        } else {
            if (mGpuImage == null) {
                mGpuImage = new GpuImage(context.getApplicationContext());
                mGpuImage.scaleType = 1;
                GpuRenderer renderer = mGpuImage.renderer;
                renderer.scaleType = 1;
                renderer.runOnDraw(new InitRenderer(renderer));
            }
            GpuFilter filter = getFilter(frame.getGpuFlag());
            mGpuImage.filter = filter;
            mGpuImage.renderer.runOnDraw(new SetFilterRunnable(mGpuImage.renderer, filter));
            return mGpuImage.getBitmapWithFilterApplied(
                    Glide.with(context)
                            .asBitmap()
                            .load(bitmapUri)
                            .submit(512, 512).get());
        }
    }

    public static GpuFilter getFilter(int type) {
        GpuFilter filter = null;
        switch (type) {
            case 0:
                break;
            case 1:
                filter = new ContrastFilter(2.0f);
                break;
            case 2:
                filter = new ScalarFilter(2.0f, 0);
                break;
            case 3:
                filter = new InvertFilter();
                break;
            case 4:
                filter = new PixelationFilter();
                break;
            case 5:
                filter = new Filter5();
                break;
            case 6:
                filter = new BrightnessFilter();
                break;
            case 7:
                filter = new Filter7();
                break;
            case 8:
                filter = new SepiaFilter();
                break;
            case 9:
                filter = new SharpenFilter();
                break;
            case 10:
                filter = new SobelFilter();
                break;
            case 11:
                filter = new ThresholdFilter();
                break;
            case 12:
                filter = new ThreeFilter();
                break;
            case 13:
                filter = new EmbossFilter();
                break;
            case 14:
                filter = new PosterFilter();
                break;
            case 15:
                filter = new GroupFilter(Arrays.<GpuFilter>asList(
                        new ContrastFilter(),
                        new ExtraFilter(),
                        new Filter7()));
                break;
            case 16:
                filter = new ScalarFilter(1.0f, 1);
                break;
            case 17:
                filter = new ExposureFilter();
                break;
            case 18:
                filter = new ShadowFilter();
                break;
            case 19:
                filter = new MonochromeFilter(new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case 20:
                filter = new OpacityFilter();
                break;
            case 21:
                filter = new RgbFilter();
                break;
            case 22:
                filter = new WhiteBalanceFilter();
                break;
            case 23:
                filter = new VignetteFilter(new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f});
                break;
            case 24:
                filter = new LuminanceFilter();
                break;
            case 25:
                filter = new GaussianFilter();
                break;
            case 26:
                filter = new CrosshatchFilter();
                break;
            case 27:
                filter = new BoxFilter();
                break;
            case 28:
                filter = new Filter28();
                break;
            case 29:
                filter = new DilationFilter();
                break;
            case 30:
                filter = new Filter30();
                break;
            case 31:
                filter = new RgbDilationFilter();
                break;
            case 32:
                filter = new SketchFilter();
                break;
            case 33:
                filter = new ToonFilter();
                break;
            case 34:
                filter = new SmoothToonFilter();
                break;
            case 35:
                filter = new BulgeFilter();
                break;
            case 36:
                filter = new GlassFilter();
                break;
            case 37:
                filter = new HazeFilter();
                break;
            case 38:
                filter = new LaplacianFilter();
                break;
            case 39:
                filter = new Filter39();
                break;
            case 40:
                filter = new SphereFilter();
                break;
            case 41:
                filter = new SwirlFilter();
                break;
            case 42:
                filter = new WeakPixelFilter();
                break;
            case 43:
                filter = new FalseFilter();
                break;
            case 44:
                filter = new BalanceFilter();
                break;
            case 45:
                filter = new LevelFilter();
                break;
            case 46:
                filter = new HalftoneFilter();
                break;
            case 47:
                filter = new BilateralFilter();
                break;
            case 48:
                filter = new TransformFilter();
                break;
            case 49:
                filter = new SolarizeFilter();
                break;
            case 50:
                filter = new VibranceFilter();
                break;
        }
        return filter;
    }

    public static String getFilterName(int type) {
        return FILTER_NAMES[type];
    }

    public interface Listener {
    }

    public List<Frame> getFilterList() {
        return mFilterList;
    }


    public Uri getmCurrentImageUri() {
        return mCurrentImageUri;
    }

    public boolean isFIlteredPreviewLoaded(Uri ib) {
        return mFIlteredPreviewLoaded && mCurrentImageUri != null && mCurrentImageUri.equals(ib);
    }

    public void loadFilteredPreviews(final Uri bmp) {
        if (mCurrentThread == null) {
            mCurrentThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadFilteredImages(bmp);
                }
            });
        } else {
            // Wait for the running load, then start a new one only for a different image
            try {
                mCurrentThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (mCurrentImageUri == null || !mCurrentImageUri.equals(bmp)) {
                    mCurrentThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadFilteredImages(bmp);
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
