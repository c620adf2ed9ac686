package mywork;

/** Reads the album off the main thread and posts the list. */
public final class MyWorkLoadTask implements Runnable {
    public final MyWorkViewModel viewModel;

    public MyWorkLoadTask(MyWorkViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.myWorks.postValue(viewModel.repository.getMyWorks());
        viewModel.isLoading.postValue(false);
    }
}
