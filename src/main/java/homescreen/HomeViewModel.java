/*
 * The constructor lists slide paths on the background executor, then calls each registered
 * ViewModelCallback on the main thread, which shows slide 0. A callback must be in loadListeners
 * before the listing finishes, because the list is read that once and never replayed. Click
 * methods set one of the four SingleLiveEvent slots, so each click reaches its observer once.
 * showSlide wraps the index and puts the slide's path in slot 1.
 */
package homescreen;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dispatch.TaskDispatcher;
import livedata.SingleLiveEvent;
import slides.AssetSlideSource;

/**
 * The home screen: the app icon, the slides, and four event slots the activity observes:
 * 0 start, 1 the slide to show, 2 more apps, 3 other clicks (my work, rate).
 */
public final class HomeViewModel extends ViewModel {
    public static final String START = "start";
    public static final String MORE = "more";
    public static final String MY_WORK = "my_work";
    public static final String RATE = "rate";

    public final AssetSlideSource slides;
    public final int iconId;
    public final List<SingleLiveEvent<String>> events = Arrays.asList(
            new SingleLiveEvent<String>(), new SingleLiveEvent<String>(),
            new SingleLiveEvent<String>(), new SingleLiveEvent<String>());
    public final List<ViewModelCallback> loadListeners = new ArrayList<>();
    public List<String> slidePaths = Collections.emptyList();
    public int slideIndex;

    public HomeViewModel(AssetSlideSource slides, int iconId) {
        this.slides = slides;
        this.iconId = iconId;
        // A failed listing is printed and leaves slidePaths empty, so showSlide then does nothing.
        TaskDispatcher.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    slidePaths = HomeViewModel.this.slides.list();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TaskDispatcher.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (ViewModelCallback listener : loadListeners) listener.onSlidesLoaded();
                    }
                });
            }
        });
    }

    public void showSlide(int index) {
        // An empty list, whether not yet loaded or failed, ignores the call; this also keeps the
        // modulo below from dividing by zero.
        if (slidePaths.isEmpty()) return;
        // Wraps past the end: with 3 slides, a click on slide 2 calls showSlide(3), and 3 % 3
        // gives 0, the first slide.
        slideIndex = index % slidePaths.size();
        events.get(1).setValue(slidePaths.get(slideIndex));
    }

    public void onSlideClick() {
        showSlide(slideIndex + 1);
    }

    public void onStartClick() {
        events.get(0).setValue(START);
    }

    public void onMoreClick() {
        events.get(2).setValue(MORE);
    }

    public void onMyWorkClick() {
        events.get(3).setValue(MY_WORK);
    }

    public void onRateClick() {
        events.get(3).setValue(RATE);
    }

    public static final class Factory implements ViewModelProvider.Factory {
        private final AssetSlideSource slides;
        private final int iconId;

        public Factory(AssetSlideSource slides, int iconId) {
            this.slides = slides;
            this.iconId = iconId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new HomeViewModel(slides, iconId);
        }
    }
}
