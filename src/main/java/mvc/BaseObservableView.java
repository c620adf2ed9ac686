package mvc;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A view holder whose root view is set by the subclass, and which reports to the listeners
 * registered on it.
 */
public abstract class BaseObservableView<L> {
    public View rootView;

    private final Set<L> listeners = Collections.newSetFromMap(new ConcurrentHashMap<L, Boolean>(1));

    public final View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public final Context getContext() {
        return rootView.getContext();
    }

    public final Set<L> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }

    public final void registerListener(L listener) {
        listeners.add(listener);
    }

    public final void unregisterListener(L listener) {
        listeners.remove(listener);
    }
}
