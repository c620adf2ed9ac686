/*
 * setViewModel stores the view model and binds at once. Binding waits for both a view model and a
 * lifecycle owner, then observes isLoading to drive the progress bar.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.ertapps.screenshot_maker.R;

import splash.SplashViewModel;

/** Binding of activity_splash: the progress bar shows while the view model is loading. */
public final class ActivitySplashBinding extends ViewDataBinding {
    public final ProgressBar progress;
    public SplashViewModel viewModel;

    public ActivitySplashBinding(View root) {
        super(root);
        progress = root.findViewById(R.id.progress);
    }

    public void setViewModel(SplashViewModel viewModel) {
        this.viewModel = viewModel;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel == null || lifecycleOwner == null) return;
        viewModel.isLoading.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // A null value counts as not loading, and INVISIBLE rather than GONE keeps the
                // bar's space in the layout.
                progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
