package app.share;

import android.widget.Toast;

import com.ertapps.screenshot_maker.R;
import com.drabevik.photoframe.presentation.share.ShareActivity;

import java.io.File;

import dialogs.ConfirmCallback;

public final class DeleteConfirmListener implements ConfirmCallback {
    public final String imagePath;
    public final ShareActivity activity;

    public DeleteConfirmListener(ShareActivity activity, String imagePath) {
        this.imagePath = imagePath;
        this.activity = activity;
    }

    @Override // dialogs.ConfirmCallback
    public final void onConfirm() {
        ShareActivity activity = this.activity;
        // The activity finishes in every case, even if deleting or the toast throws. The toast
        // shows only when the file was deleted.
        try {
            if (new File(this.imagePath).delete())
                Toast.makeText(
                                activity,
                                activity.getResources().getString(R.string.toast_image_deleted),
                                Toast.LENGTH_LONG)
                        .show();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            activity.finish();
        }
    }
}
