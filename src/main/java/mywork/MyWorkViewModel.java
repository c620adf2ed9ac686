/*
 * Holds the album's image paths and a loading flag as LiveData, along with the repository and
 * background executor that MyWorkLoadTask reads when it runs. The nested factory builds the view
 * model around a given repository.
 */
package mywork;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;
import java.util.concurrent.Executor;

import dispatch.TaskDispatcher;
import repository.MyWorkRepository;

/** Holds the My Work list; MyWorkLoadTask fills it on the executor. */
public final class MyWorkViewModel extends ViewModel {
    public final MyWorkRepository repository;
    /**
     * Has no value until the first load posts one, so observers are not called before then.
     */
    public final MutableLiveData<List<String>> myWorks = new MutableLiveData<>();
    /**
     * Starts false. The load task posts false again after posting the list, so the flag is cleared
     * only after the list value has been queued.
     */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final Executor executor = TaskDispatcher.backgroundExecutor;

    public MyWorkViewModel(MyWorkRepository repository) {
        this.repository = repository;
    }

    public static final class MyWorkViewModelFactory implements ViewModelProvider.Factory {
        public final MyWorkRepository repository;

        public MyWorkViewModelFactory(MyWorkRepository repository) {
            this.repository = repository;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored and a MyWorkViewModel is always returned, so asking this
            // factory for another class ends in a ClassCastException where the result is used.
            return (T) new MyWorkViewModel(repository);
        }
    }
}
