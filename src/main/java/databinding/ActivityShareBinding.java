/*
 * setPackages and setViewModel each store their input and rerun executeBindings. That method does
 * nothing until both are set, so the two setters may come in either order. Once both are set, it
 * wires the buttons, shows or hides delete and download, and loads the view model's current image
 * into the preview. The preview is observed only if lifecycleOwner is already non-null when the
 * second setter runs.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.ertapps.screenshot_maker.R;

import java.io.File;

import app.share.ShareViewModel;

/** Binding of activity_share: the share buttons call the view model, which also sets what shows. */
public final class ActivityShareBinding extends ViewDataBinding {
    public final ImageView preview;
    public final View btnFacebook, btnInstagram, btnWhatsapp, btnShare, btnDelete, spacing, btnDownload, spacer;
    private String[] packages;
    private ShareViewModel viewModel;

    public ActivityShareBinding(View root) {
        super(root);
        preview = root.findViewById(R.id.preview);
        btnFacebook = root.findViewById(R.id.btnFacebook);
        btnInstagram = root.findViewById(R.id.btnInstagram);
        btnWhatsapp = root.findViewById(R.id.btnWhatsapp);
        btnShare = root.findViewById(R.id.btnShare);
        btnDelete = root.findViewById(R.id.btnDelete);
        spacing = root.findViewById(R.id.spacing);
        btnDownload = root.findViewById(R.id.btnDownload);
        spacer = root.findViewById(R.id.spacer);
    }

    public void setPackages(String[] packages) {
        this.packages = packages;
        executeBindings();
    }

    public void setViewModel(ShareViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null || packages == null) return;
        // packages is read at indexes 0 to 3, one per share button in the order written here, so
        // the array needs at least four entries.
        btnFacebook.setOnClickListener(view -> viewModel.shareTo(packages[0]));
        btnInstagram.setOnClickListener(view -> viewModel.shareTo(packages[1]));
        btnWhatsapp.setOnClickListener(view -> viewModel.shareTo(packages[2]));
        btnShare.setOnClickListener(view -> viewModel.shareTo(packages[3]));
        btnDelete.setOnClickListener(view -> viewModel.deleteImage());
        btnDownload.setOnClickListener(view -> viewModel.download());
        // The delete button and its spacing view show or hide together, as do download and spacer,
        // so the gap in the layout goes with its button.
        int deleteVisibility = viewModel.getShowDelete() ? View.VISIBLE : View.GONE;
        btnDelete.setVisibility(deleteVisibility);
        spacing.setVisibility(deleteVisibility);
        int downloadVisibility = viewModel.getShowDownload() ? View.VISIBLE : View.GONE;
        btnDownload.setVisibility(downloadVisibility);
        spacer.setVisibility(downloadVisibility);
        if (lifecycleOwner != null) {
            // Each setter reruns this method, so the old observers are dropped first; without
            // this, every rerun would add one more Glide load for each image change.
            viewModel.currentImage.removeObservers(lifecycleOwner);
            viewModel.currentImage.observe(lifecycleOwner, image -> Glide.with(preview).load(new File(image))
                    .placeholder(R.drawable.ic_image_grey600_48dp).into(preview));
        }
    }
}
