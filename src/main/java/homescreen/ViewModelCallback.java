package homescreen;

/** When the slides are listed, the first one is shown. */
public final class ViewModelCallback {
    public final HomeViewModel viewModel;

    public ViewModelCallback(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onSlidesLoaded() {
        viewModel.showSlide(0);
    }
}
