/*
 * Fed by slot 1 of the home view model. Each path is loaded through the view model's slides on the
 * observer's thread, and a failed load is printed while the current slide stays.
 */
package homescreen;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.home.HomeActivity;

/** Shows the slide at the asset path it is given. */
public final class SplashObserver implements Observer<String> {
    public final HomeActivity activity;

    public SplashObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String path) {
        try {
            activity.binding.slide.setImageBitmap(activity.viewModel.slides.load(path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
