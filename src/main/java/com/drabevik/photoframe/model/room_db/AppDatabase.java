/*
 * Room database holding the category and collection tables, kept as one process-wide instance
 * built on first use from the application context. The database is named after the app's package
 * name. getInstance returns the cached instance until destroy clears it, and the next call then
 * builds a fresh one. Room instantiates the AppDatabase_Impl subclass, which supplies the DAO
 * getters.
 */
package com.drabevik.photoframe.model.room_db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.drabevik.photoframe.model.room_db.dao.CategoryDao;
import com.drabevik.photoframe.model.room_db.dao.CollectionDao;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;

    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the static instance from holding a shorter-lived
            // context; its package name becomes the database file name.
            final String dbName = context.getApplicationContext().getPackageName();

            if (dbName == null || dbName.trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name." +
                        " If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            INSTANCE = Room.databaseBuilder(
                    context.getApplicationContext(),
                    AppDatabase.class,
                    dbName
            ).build();
        }
        return INSTANCE;
    }

    /**
     * Drops only the cached reference, so the next getInstance call builds a new database object.
     */
    public static void destroy() {
        INSTANCE = null;
    }

    public abstract CategoryDao getCategoryDao();

    public abstract CollectionDao getCollectionDao();
}
