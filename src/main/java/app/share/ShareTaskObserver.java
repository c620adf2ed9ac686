package app.share;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.share.ShareActivity;

/**
 * Launches performSaveImageTask for the given path in the view model's coroutine scope. Nothing
 * happens when the activity has no view model.
 */
public final class ShareTaskObserver implements Observer {
    public final ShareActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        String imagePath = (String) value;
        ShareActivity activity = this.activity;
        ShareViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            viewModel.saveToDownloads(imagePath);
        }
    }

    public ShareTaskObserver(ShareActivity activity) {
        this.activity = activity;
    }
}
