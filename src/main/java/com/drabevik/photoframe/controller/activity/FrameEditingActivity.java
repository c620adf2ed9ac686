package com.drabevik.photoframe.controller.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.FilterTask;
import com.drabevik.photoframe.model.pojo.Frame;
import com.drabevik.photoframe.model.pojo.Image;
import com.ertapps.screenshot_maker.R;
import com.ertapps.screenshot_maker.databinding.ActivityFrameEditingFront1Binding;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialAdManager;
import app.dialog.AppSettingsDialog;
import app.dialog.ImageDownloadDialog;
import app.dialog.ImagePickerDialog;
import app.dialog.WatchAdDialog;
import app.editor.EditorActivityBase;
import app.editor.ImageSaver;
import app.editor.SaveImagePermissionListener;
import cache.ZoneCache;
import common.ContextHolder;
import common.DismissibleDialog;
import common.FrameListHelper;
import dispatch.TaskDispatcher;
import frame.editor.FrameEditingPresenter;

/**
 * The frame editor: shows the frame given in the "bundle" extra under "frame", puts photos in its
 * zones, changes the frame, and saves the result.
 */
public class FrameEditingActivity extends EditorActivityBase implements ImagePickerDialog.Listener, AppSettingsDialog.Listener, ImageDownloadDialog.Listener, WatchAdDialog.Listener, FrameListHelper.Callback, FilterTask.Listener, InterstitialAdManager.Listener {

    public Uri cameraImageUri;
    public boolean pickForFrame;
    public boolean pickForBackground;
    public final ImageSaver imageSaver = new ImageSaver();
    public ActivityFrameEditingFront1Binding binding;
    public FrameEditingPresenter presenter;
    public FrameListHelper frameListHelper;
    /**
     * The frame to show: first the one the editor was opened with, then the one picked from the
     * list while it is unlocked or downloaded.
     */
    public Frame frame;
    public DismissibleDialog dialog;
    public FilterTask filterTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = getIntent().getBundleExtra("bundle").getParcelable("frame");
        frameListHelper = new FrameListHelper(this);
        presenter = new FrameEditingPresenter(getLayoutInflater(), new ContextHolder(this), frameListHelper);
        presenter.registerListener(this);
        setContentView(presenter.rootView);
        binding = ActivityFrameEditingFront1Binding.bind(presenter.rootView);
    }

    @Override
    protected void onDestroy() {
        presenter.unregisterListener(this);
        if (dialog != null) dialog.onDestroy();
        super.onDestroy();
    }

    public static void showSettingsDialog(FrameEditingActivity activity) {
        AppSettingsDialog settingsDialog = new AppSettingsDialog(activity, activity);
        activity.dialog = settingsDialog;
        settingsDialog.show();
    }

    public File createImageFile() throws IOException {
        return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        ArrayList<Uri> uris = new ArrayList<>();
        if (requestCode == 1) uris.add(cameraImageUri);
        else if (requestCode == 2 && data != null && data.getData() != null) uris.add(data.getData());
        presenter.loadImageUris(uris);
    }

    @Override
    public void showContentHolder() {
        findViewById(R.id.content).bringToFront();
    }

    @Override
    public void hideToolbar() {
        if (getSupportActionBar() != null) getSupportActionBar().hide();
    }

    @Override
    public FrameEditingPresenter getPresenter() {
        return presenter;
    }

    /**
     * The layout is ready first when the sticker view has its size, then after each frame's
     * zones are laid out; the opening frame is bound on the first. A picked photo goes to the new
     * frame's first zone until another is touched.
     */
    @Override
    public void onLayoutReady() {
        if (presenter.currentFrame == null) presenter.bindFrame(frame);
        else presenter.selectedIndex = ZoneCache.zoneRects.isEmpty() ? -1 : 1;
    }

    /**
     * A locked frame is offered for an ad first, a remote frame not yet at hand is downloaded
     * first; then the frame is bound. A filter (type 4) is applied to the selected zone's photo.
     */
    @Override
    public void onFrameSelected(Frame selected) {
        if (selected.getType() == Frame.TYPE_FILTER) {
            applyFilter(selected);
            return;
        }
        frame = selected;
        if (FrameListHelper.isLocked(selected)) {
            WatchAdDialog watchAdDialog = new WatchAdDialog(this, this, selected);
            dialog = watchAdDialog;
            watchAdDialog.show();
        } else if (!FrameListHelper.isReady(selected)) {
            ImageDownloadDialog downloadDialog = new ImageDownloadDialog(this, this, selected);
            dialog = downloadDialog;
            downloadDialog.show();
        } else {
            presenter.bindFrame(selected);
        }
    }

    /** Shows the full-screen ad; with none ready the frame stays locked and one loads. */
    @Override
    public void onWatchAd() {
        GlobalApplication.instance.interstitialAdManager.listener = this;
        GlobalApplication.instance.interstitialAdManager.showInterstitial();
    }

    /** The shown ad was closed: the frame is unlocked and bound. */
    @Override
    public void onDialogDismissed() {
        frame.getSettings().setLocked(false);
        onFrameSelected(frame);
    }

    @Override
    public void onFrameAction(Frame downloaded, int action) {
        if (action == 2) presenter.bindFrame(downloaded);
    }

    @Override
    public void onImageLoaded(boolean isZone, Uri uri) {
    }

    @Override
    public void openFrameList() {
        frameListHelper.loadFrames(this);
    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {
        presenter.setFrames(frames);
    }

    /**
     * Lists the filters of the selected zone's photo, once their previews are rendered.
     */
    @Override
    public void openFilterList() {
        Image image = presenter.images.get(presenter.selectedIndex);
        if (image == null || image.getUri() == null) return;
        if (filterTask == null) {
            filterTask = new FilterTask();
            filterTask.registerListener(this);
        }
        if (filterTask.isFilteredPreviewLoaded(image.getUri())) onFilteredPreviewsLoaded();
        else filterTask.loadFilteredPreviews(image.getUri());
    }

    @Override
    public void onFilteredPreviewsLoaded() {
        presenter.setFrames(filterTask.getFilterList());
    }

    /**
     * Renders the filter on the full photo off the main thread, then shows it in the zone.
     */
    public void applyFilter(final Frame filter) {
        final Image image = presenter.images.get(presenter.selectedIndex);
        final ImageView zone = presenter.stickerView.findViewById(presenter.selectedIndex * 10);
        if (image == null || image.getUri() == null || zone == null) return;
        TaskDispatcher.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap filtered = filterTask.getFilteredBitmap(filter, image.getUri());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            zone.setImageBitmap(filtered);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveImage() {
        Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new SaveImagePermissionListener(this)).onSameThread().check();
    }

    @Override
    public void openImagePicker() {
        ImagePickerDialog pickerDialog = new ImagePickerDialog(this, this);
        dialog = pickerDialog;
        pickerDialog.show();
    }
}
