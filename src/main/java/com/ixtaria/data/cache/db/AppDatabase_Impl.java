/*
 * Concrete Room database for the category and collection tables. createOpenHelper builds a
 * delegate that creates, drops and validates both tables, and wraps it in the SQLite helper
 * produced by the configured factory. The two DAO getters lazily build one DAO per table and share
 * the instance monitor as their lock. clearAllTables empties both tables in one transaction and
 * then compacts the file. The identity hash given to RoomOpenHelper is also written into
 * room_master_table on creation, so a schema change must update both copies together.
 */
package com.ixtaria.data.cache.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.cache.dao.CategoryDaoImpl;
import app.cache.dao.CollectionDaoImpl;
import app.cache.dao.ContentDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instances, null until first requested; volatile so a thread reading without the
     * lock sees a fully built object rather than a half-published one.
     */
    public volatile CategoryDaoImpl categoryDao;
    public volatile CollectionDaoImpl collectionDao;

    /**
     * Double-checked lazy creation: the unlocked read returns at once after the first call, and
     * the second check under the lock stops two racing threads from each building a
     * CategoryDaoImpl, so every caller gets the same instance.
     */
    @Override
    public final ContentDao getCategoryDao() {
        ContentDao dao;
        if (categoryDao != null) {
            return categoryDao;
        }
        synchronized (this) {
            if (categoryDao == null) {
                categoryDao = new CategoryDaoImpl(this);
            }
            dao = categoryDao;
        }
        return dao;
    }

    /**
     * Same double-checked pattern as getCategoryDao; the local holds the value read under the
     * lock.
     */
    @Override
    public final ContentDao getCollectionDao() {
        CollectionDaoImpl dao;
        if (collectionDao != null) {
            return collectionDao;
        }
        synchronized (this) {
            if (collectionDao == null) {
                collectionDao = new CollectionDaoImpl(this);
            }
            dao = collectionDao;
        }
        return dao;
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because the deletes and VACUUM below block on disk
        // I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure midway rolls back rather than
            // leaving one table empty and the other full.
            super.beginTransaction();
            db.execSQL("DELETE FROM `category`");
            db.execSQL("DELETE FROM `collection`");
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded; endTransaction commits only if
            // setTransactionSuccessful was reached.
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main file before VACUUM
            // rebuilds it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when a caller still
            // holds an outer transaction.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The tracker watches exactly these table names, which must match the tables created
        // below.
        return new InvalidationTracker(this, "category", "collection");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // Delegate(1) declares schema version 1; the trailing hash is checked against the one
        // stored in room_master_table on open, and a mismatch makes opening fail.
        RoomOpenHelper openCallback = new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(1) { // from class: com.ixtaria.data.cache.db.AppDatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase db) {
                // These column definitions must stay identical to the expected TableInfo in
                // validateMigration; primary_id is the autoincrement key, separate from the plain
                // id column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `title` TEXT, `sort_weight` INTEGER NOT NULL, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens verify; it must equal the hash passed
                // to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3936376c4dbf449ebda65e18b19ae294\")");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `category`");
                db.execSQL("DROP TABLE IF EXISTS `collection`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were registered, hence the guard; each
                // callback is notified in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int countCallbacks = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < countCallbacks; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase db) {
                // The connection is stored first so the invalidation tracker and the callbacks
                // below can use it.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int countCallbacks = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < countCallbacks; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void validateMigration(SupportSQLiteDatabase db) {
                // Builds the expected shape of category: in each Column, true marks NOT NULL, and
                // the last argument 1 marks primary_id as the first primary-key column, 0 meaning
                // not part of the key.
                HashMap columnsCategory = new HashMap(9);
                columnsCategory.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1));
                columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0));
                columnsCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                columnsCategory.put("sort_weight", new TableInfo.Column("sort_weight", "INTEGER", true, 0));
                columnsCategory.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                columnsCategory.put("thumb", new TableInfo.Column("thumb", "INTEGER", true, 0));
                columnsCategory.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0));
                columnsCategory.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
                HashSet foreignKeysCategory = new HashSet(0);
                HashSet indicesCategory = new HashSet(0);
                TableInfo infoCategory = new TableInfo("category", columnsCategory, foreignKeysCategory, indicesCategory);
                // Any difference in columns, types, nullability or key position throws, stopping
                // the open instead of running on a mismatched table.
                TableInfo existingCategory = TableInfo.read(db, "category");
                if (!infoCategory.equals(existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle category(com.ixtaria.data.cache.model.CategoryEntity).\n Expected:\n" + infoCategory + "\n Found:\n" + existingCategory);
                }
                // Same check for collection, which has category_id in place of parent_id and no
                // sort_weight column.
                HashMap columnsCollection = new HashMap(8);
                columnsCollection.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1));
                columnsCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                columnsCollection.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                columnsCollection.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                columnsCollection.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                columnsCollection.put("thumb", new TableInfo.Column("thumb", "INTEGER", true, 0));
                columnsCollection.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0));
                columnsCollection.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
                HashSet foreignKeysCollection = new HashSet(0);
                HashSet indicesCollection = new HashSet(0);
                TableInfo infoCollection = new TableInfo("collection", columnsCollection, foreignKeysCollection, indicesCollection);
                TableInfo existingCollection = TableInfo.read(db, "collection");
                if (!infoCollection.equals(existingCollection)) {
                    throw new IllegalStateException("Migration didn't properly handle collection(com.ixtaria.data.cache.model.CollectionEntity).\n Expected:\n" + infoCollection + "\n Found:\n" + existingCollection);
                }
            }
        }, "3936376c4dbf449ebda65e18b19ae294");
        Context context = databaseConfig.context;
        // The configuration builder needs a context, so a null one fails here with a clear
        // message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory picks the concrete SQLite helper; the database name comes from
        // the configuration, and openCallback routes its create and open events to the delegate
        // above.
        return databaseConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfig.name).callback(openCallback).build());
    }
}
