/*
 * Wraps an already inflated layout root and looks up its frame container once, keeping both for
 * callers.
 */
package com.ertapps.screenshot_maker.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.ertapps.screenshot_maker.R;

/**
 * View binding of activity_frame_editing_front_1, written by hand: the view that is saved.
 */
public final class ActivityFrameEditingFront1Binding {
    public final View root;
    public final FrameLayout frameContainer;

    private ActivityFrameEditingFront1Binding(View root) {
        this.root = root;
        // findViewById gives null when the root holds no frame_container view.
        frameContainer = root.findViewById(R.id.frame_container);
    }

    public static ActivityFrameEditingFront1Binding bind(View root) {
        return new ActivityFrameEditingFront1Binding(root);
    }
}
