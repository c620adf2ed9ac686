/*
 * Passes each new My Work list straight to the activity's adapter through setImages, once per
 * change of the LiveData it observes.
 */
package mywork;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.my_work.MyWorkActivity;

import java.util.List;

/** Hands each loaded list to the activity's adapter. */
public final class MyWorkObserver implements Observer<List<String>> {
    public final MyWorkActivity activity;

    public MyWorkObserver(MyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<String> images) {
        // activity.adapter is read on every change, so it must be set before the first list
        // arrives.
        activity.adapter.setImages(images);
    }
}
