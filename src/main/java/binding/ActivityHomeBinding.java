/*
 * Binds activity_home to a HomeViewModel. The constructor looks up the seven views, and
 * setViewModel stores the model and binds it at once. Binding sets the icon from the model's
 * iconId and routes five clicks to the model's handlers. The moreApps holder is found here but not
 * bound.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ertapps.screenshot_maker.R;

import homescreen.HomeViewModel;

/** Binding of activity_home: the app icon, the slide, the buttons that raise the view model's events, the more-apps holder. */
public final class ActivityHomeBinding extends ViewDataBinding {
    public final ImageView icon;
    public final ImageView slide;
    public final View btnStart;
    public final View btnMore;
    public final View btnMyWork;
    public final View btnRate;
    public final FrameLayout moreApps;
    public HomeViewModel viewModel;

    public ActivityHomeBinding(View root) {
        super(root);
        icon = root.findViewById(R.id.icon);
        slide = root.findViewById(R.id.slide);
        btnStart = root.findViewById(R.id.btnStart);
        btnMore = root.findViewById(R.id.btnMore);
        btnMyWork = root.findViewById(R.id.btnMyWork);
        btnRate = root.findViewById(R.id.btnRate);
        moreApps = root.findViewById(R.id.moreApps);
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        // Binds straight away, not on a later frame, so the listeners exist as soon as this call
        // returns.
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // The listeners capture this model, so setting a new one rebinds every view to the new
        // model.
        final HomeViewModel vm = viewModel;
        // A null model leaves the views with whatever listeners and icon they had before.
        if (vm == null) return;
        icon.setImageResource(vm.iconId);
        slide.setOnClickListener(v -> vm.onSlideClick());
        btnStart.setOnClickListener(v -> vm.onStartClick());
        btnMore.setOnClickListener(v -> vm.onMoreClick());
        btnMyWork.setOnClickListener(v -> vm.onMyWorkClick());
        btnRate.setOnClickListener(v -> vm.onRateClick());
    }
}
