package splash;

/** The splash screen's load, run on the view model's executor. */
public final class SplashLoadTask implements Runnable {
    public final SplashViewModel viewModel;

    public SplashLoadTask(SplashViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.load();
    }
}
