/*
 * Runnable that, when run, takes the activity and frame held by a
 * BrowseFrameActivity.FrameLoadListener and has that activity show the frame.
 */
package com.drabevik.photoframe.presentation.framelist;

import com.drabevik.photoframe.model.pojo.Frame;

public final class FrameShowTask implements Runnable {
    public final BrowseFrameActivity.FrameLoadListener listener;

    public FrameShowTask(BrowseFrameActivity.FrameLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        BrowseFrameActivity.FrameLoadListener listener = this.listener;
        // Both values are read when run executes, not when the task is constructed.
        BrowseFrameActivity activity = listener.activity;
        Frame frame = listener.frame;

        activity.showFrame(frame);

    }
}
