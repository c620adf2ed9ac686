/*
 * Runs the splash import and reports its end through LiveData. load is called off the main thread
 * and asks the repository to import the asset catalogue, with this object as the listener.
 * onJsonParsingFinished clears the loading flag and posts a mapped result. Both values use
 * postValue, so observers receive them on the main thread whichever thread finishes.
 */
package splash;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.JsonParseTask;

import java.util.concurrent.Executor;

import dispatch.TaskDispatcher;
import repository.SplashRepository;

/** The splash load: runs on its executor, shows isLoading meanwhile, and ends with a result. */
public final class SplashViewModel extends ViewModel implements JsonParseTask.Listener {
    public final SplashRepository repository;
    public final MutableLiveData<Boolean> result = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final Executor executor = TaskDispatcher.backgroundExecutor;

    public SplashViewModel(SplashRepository repository) {
        this.repository = repository;
    }

    /** Runs on the executor. */
    public void load() {
        try {
            repository.importCatalogue(GlobalApplication.instance, this);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read still ends the load, so the splash observer still receives a result
            // and opens the home screen.
            onJsonParsingFinished();
        }
    }

    @Override
    public void onJsonParsingFinished() {
        isLoading.postValue(false);
        // The result is whatever the mapper derives from the preference store, not the parse
        // outcome itself. It is posted after isLoading is cleared.
        result.postValue(repository.mapper.map(repository.store));
    }

    public static final class SplashViewModelFactory implements ViewModelProvider.Factory {
        private final SplashRepository repository;

        public SplashViewModelFactory(SplashRepository repository) {
            this.repository = repository;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored, so this factory only ever yields a SplashViewModel.
            return (T) new SplashViewModel(repository);
        }
    }
}
