/*
 * Base for the tasks: a concurrent listener set that can change from any thread while a worker
 * iterates it, plus the shared PrefsStore and Gson from GlobalApplication.
 */
package com.drabevik.photoframe.model;

import com.google.gson.Gson;
import com.drabevik.photoframe.application.GlobalApplication;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.promo.PrefsStore;

public abstract class ObservableTask<ListenerType> {

    /**
     * A set, so a listener registered twice is held once and removed by one unregister call.
     */
    private Set<ListenerType> mListeners = Collections.newSetFromMap(
            new ConcurrentHashMap<ListenerType, Boolean>(1));

    public PrefsStore getPrefsStore() {
        return PrefsStore.getInstance(GlobalApplication.instance);
    }

    public Gson getGson() {
        return GlobalApplication.instance.getGson();
    }

    public Set<ListenerType> getListeners() {
        // A read-only view of the live set, not a snapshot.
        return Collections.unmodifiableSet(mListeners);
    }

    public void registerListener(ListenerType listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(ListenerType listener) {
        mListeners.remove(listener);
    }
}
