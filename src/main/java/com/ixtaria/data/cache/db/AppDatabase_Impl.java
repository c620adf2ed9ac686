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

/**
 * Concrete database for schema version 1 with the category and collection tables.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile CategoryDaoImpl categoryDao;
    public volatile CollectionDaoImpl collectionDao;

    @Override
    public final ContentDao getCategoryDao() {
        ContentDao contentDao;
        // Double-checked locking: the volatile read skips the lock once the DAO exists, and the
        // second check inside the lock keeps two racing threads from creating two DAOs.
        if (categoryDao != null) {
            return categoryDao;
        }
        synchronized (this) {
            if (categoryDao == null) {
                categoryDao = new CategoryDaoImpl(this);
            }
            contentDao = categoryDao;
        }
        return contentDao;
    }

    @Override
    public final ContentDao getCollectionDao() {
        CollectionDaoImpl collectionDaoImpl;
        if (collectionDao != null) {
            return collectionDao;
        }
        // Same double-checked pattern as getCategoryDao, so there is one collection DAO per
        // database.
        synchronized (this) {
            if (collectionDao == null) {
                collectionDao = new CollectionDaoImpl(this);
            }
            collectionDaoImpl = collectionDao;
        }
        return collectionDaoImpl;
    }

    @Override
    public final void clearAllTables() {
        // This fails when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            SupportSQLiteDatabase frameworkDb = writableDatabase;
            frameworkDb.execSQL("DELETE FROM `category`");
            frameworkDb.execSQL("DELETE FROM `collection`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            SupportSQLiteDatabase frameworkDb2 = writableDatabase;
            // This runs in finally, so it happens even if a delete failed. The checkpoint moves
            // the write-ahead log into the main file before VACUUM compacts it.
            frameworkDb2.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!frameworkDb2.inTransaction()) {
                frameworkDb2.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE TABLE statements, or observers of a table are not
        // notified.
        return new InvalidationTracker(this, "category", "collection");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // Version 1 here, the stored hash, the CREATE statements and validateMigration must all
        // change together when the schema changes.
        RoomOpenHelper room_open_helper = new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(1) { // from class: com.ixtaria.data.cache.db.AppDatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase newdb = db;
                // Column names and nullability must stay in step with the maps in
                // validateMigration and with CategoryEntity.
                newdb.execSQL("CREATE TABLE IF NOT EXISTS `category` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `title` TEXT, `sort_weight` INTEGER NOT NULL, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                newdb.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                newdb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash is checked on open, so it must change whenever the schema here changes.
                // Row id 42 is the single row that INSERT OR REPLACE overwrites.
                newdb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3936376c4dbf449ebda65e18b19ae294\")");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase newdb = db;
                // Only the two data tables are dropped. room_master_table is kept and is rewritten
                // by createAllTables.
                newdb.execSQL("DROP TABLE IF EXISTS `category`");
                newdb.execSQL("DROP TABLE IF EXISTS `collection`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int countCallbacks = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < countCallbacks; i++) {
                        AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the tracker is initialised, because that setup works
                // on this open database.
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
                // These are the expected columns of category, nine in total. The leading 1 appears
                // only on primary_id, the table's primary key.
                HashMap hashMap = new HashMap(9);
                hashMap.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                hashMap.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                hashMap.put("sort_weight", new TableInfo.Column("sort_weight", "INTEGER", true, 0));
                hashMap.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                hashMap.put("thumb", new TableInfo.Column("thumb", "INTEGER", true, 0));
                hashMap.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0));
                hashMap.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
                // The two sets are empty, so adding any foreign key or index to the table without
                // listing it here makes validation fail.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo tableInfo = new TableInfo("category", hashMap, hashSet, hashSet2);
                // The schema actually on disk is read and compared in full. Any difference aborts
                // opening with the expected and found layouts in the message.
                TableInfo read = TableInfo.read(db, "category");
                if (!tableInfo.equals(read)) {
                    throw new IllegalStateException("Migration didn't properly handle category(com.ixtaria.data.cache.model.CategoryEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Same check for collection, eight columns. category_id is a plain column with no
                // foreign key.
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1));
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                hashMap2.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                hashMap2.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                hashMap2.put("thumb", new TableInfo.Column("thumb", "INTEGER", true, 0));
                hashMap2.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0));
                hashMap2.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("collection", hashMap2, hashSet3, hashSet4);
                TableInfo read2 = TableInfo.read(db, "collection");
                if (!tableInfo2.equals(read2)) {
                    throw new IllegalStateException("Migration didn't properly handle collection(com.ixtaria.data.cache.model.CollectionEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
            }
        }, "3936376c4dbf449ebda65e18b19ae294");
        Context context = databaseConfig.context;
        // Without a context the open helper cannot locate the database file.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // If the configured name is null, the helper gives an in-memory database.
        return databaseConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(databaseConfig.name).callback(room_open_helper).build());
    }
}
