package observer;

import androidx.lifecycle.Observer;

import com.drabevik.photoframe.presentation.splash.SplashActivity;

/** When the splash load has its result, the navigator opens the home screen. */
public final class SplashObserver implements Observer<Boolean> {
    public final SplashActivity activity;

    public SplashObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean catalogueImported) {
        activity.viewModel.repository.navigator.openHome();
    }
}
