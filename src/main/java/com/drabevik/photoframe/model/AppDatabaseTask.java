package com.drabevik.photoframe.model;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.room_db.AppDatabase;

/** A task that works on the app's Room database. */
public abstract class AppDatabaseTask<ListenerType> extends ObservableTask<ListenerType> {

    public AppDatabase getAppDatabase() {
        return AppDatabase.getInstance(GlobalApplication.instance);
    }
}
