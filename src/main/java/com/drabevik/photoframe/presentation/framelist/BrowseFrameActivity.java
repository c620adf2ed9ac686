package com.drabevik.photoframe.presentation.framelist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.controller.activity.FrameEditingActivity;
import com.drabevik.photoframe.model.pojo.Frame;
import com.ertapps.screenshot_maker.R;

import java.util.List;

import app.ads.InterstitialAdManager;
import app.dialog.ImageDownloadDialog;
import app.dialog.WatchAdDialog;
import base.BaseActivity;
import common.DismissibleDialog;
import common.FrameListHelper;
import decoration.SpacingItemDecoration;
import frames.FrameListAdapter;

/**
 * The frame browser: a grid of the catalogue's frames; a picked frame opens in the editor, after
 * an ad when it is locked and after its download when it is remote.
 */
public class BrowseFrameActivity extends BaseActivity implements FrameListAdapter.OnFrameClickListener, FrameListHelper.Callback {
    public FrameListAdapter adapter;
    public DismissibleDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_frame);
        FrameListHelper helper = new FrameListHelper(this);
        adapter = new FrameListAdapter(this, true, this, helper);
        RecyclerView grid = findViewById(R.id.frameGrid);
        grid.setLayoutManager(new GridLayoutManager(this, 2));
        grid.addItemDecoration(new SpacingItemDecoration(12, 2));
        grid.setAdapter(adapter);
        helper.loadFrames(this);
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) dialog.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onFramesLoaded(List<Frame> frames) {
        adapter.frames = frames;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFrameItemClick(Frame frame, int position) {
        new FrameLoadListener(this, frame).load();
    }

    public void showFrame(Frame frame) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("frame", frame);
        startActivity(getComponents().navigator.createIntent(bundle, FrameEditingActivity.class));
    }

    /**
     * Carries one picked frame to the editor: through the ad dialog and the shown ad when it is
     * locked, through the download dialog when it is not at hand, then by posting FrameShowTask.
     */
    public static final class FrameLoadListener implements WatchAdDialog.Listener, ImageDownloadDialog.Listener, InterstitialAdManager.Listener {
        public final BrowseFrameActivity activity;
        public final Frame frame;

        public FrameLoadListener(BrowseFrameActivity activity, Frame frame) {
            this.activity = activity;
            this.frame = frame;
        }

        public void load() {
            if (FrameListHelper.isLocked(frame)) {
                WatchAdDialog watchAdDialog = new WatchAdDialog(activity, this, frame);
                activity.dialog = watchAdDialog;
                watchAdDialog.show();
            } else if (!FrameListHelper.isReady(frame)) {
                ImageDownloadDialog downloadDialog = new ImageDownloadDialog(activity, this, frame);
                activity.dialog = downloadDialog;
                downloadDialog.show();
            } else {
                new Handler(Looper.getMainLooper()).post(new FrameShowTask(this));
            }
        }

        /** Shows the full-screen ad; with none ready the frame stays locked and one loads. */
        @Override
        public void onWatchAd() {
            GlobalApplication.instance.interstitialAdManager.listener = this;
            GlobalApplication.instance.interstitialAdManager.showInterstitial();
        }

        /** The shown ad was closed: the frame is unlocked and opens. */
        @Override
        public void onDialogDismissed() {
            frame.getSettings().setLocked(false);
            load();
        }

        @Override
        public void onFrameAction(Frame downloaded, int action) {
            if (action == 2) load();
        }
    }
}
