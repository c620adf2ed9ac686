package sharing;

import android.view.View;

import com.drabevik.photoframe.presentation.imageshare.ImageShareActivity;

import app.dialog.DeleteImageDialog;

/** Opens the delete prompt; the activity keeps it to close it in onDestroy. */
public final class DeleteClickListener implements View.OnClickListener {
    public final ImageShareActivity activity;

    public DeleteClickListener(ImageShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteDialog = new DeleteImageDialog(activity, activity);
        activity.deleteDialog.show();
    }
}
