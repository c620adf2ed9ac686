package mvc;

import android.content.Context;
import android.view.View;

import com.drabevik.photoframe.model.ObservableTask;

/**
 * A view holder whose root view is set by the subclass, and which reports to the listeners
 * registered on it (kept as ObservableTask keeps them).
 */
public abstract class BaseObservableView<L> extends ObservableTask<L> {
    public View rootView;

    public final View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public final Context getContext() {
        return rootView.getContext();
    }
}
