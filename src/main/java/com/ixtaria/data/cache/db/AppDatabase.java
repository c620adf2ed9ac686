/*
 * Abstract Room database exposing two ContentDao accessors, one for categories and one for
 * collections.
 */
package com.ixtaria.data.cache.db;

import androidx.room.RoomDatabase;

import app.cache.dao.ContentDao;

public abstract class AppDatabase extends RoomDatabase {
     public static AppDatabase instance = null;

    public abstract ContentDao getCategoryDao();

    public abstract ContentDao getCollectionDao();
}
