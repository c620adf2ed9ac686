package com.drabevik.photoframe.model.room_db;

import android.content.Context;

import androidx.room.d_2;
import androidx.room.f_2;

import com.drabevik.photoframe.model.room_db.dao.CategoryDao;
import com.drabevik.photoframe.model.room_db.dao.CategoryDao_Impl;
import com.drabevik.photoframe.model.room_db.dao.CollectionDao;
import com.drabevik.photoframe.model.room_db.dao.CollectionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile CategoryDao _categoryDao;
    private volatile CollectionDao _collectionDao;

    @Override
    public l1.c_2 createOpenHelper(androidx.room.a_2 configuration) {
        final f_2 _openCallback = new f_2(configuration, new f_2.a_2(1) {
            @Override
            public void createAllTables(l1.b_2 _db) {
                final m1.a_2 _db_ = (m1.a_2) _db;
                // Both tables key rows by an autoincrementing primary_id, separate from the id
                // column. thumb and encrypted are stored as NOT NULL integers, and settings as
                // nullable text.
                _db_.f("CREATE TABLE IF NOT EXISTS `category` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `title` TEXT, `sort_weight` INTEGER NOT NULL, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                _db_.f("CREATE TABLE IF NOT EXISTS `collection` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                // Records the schema identity hash that Room compares when opening the database.
                // The hash and the table definitions change together.
                _db_.f("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db_.f("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3936376c4dbf449ebda65e18b19ae294\")");
            }

            @Override
            public void dropAllTables(l1.b_2 _db) {
                final m1.a_2 _db_ = (m1.a_2) _db;
                _db_.f("DROP TABLE IF EXISTS `category`");
                _db_.f("DROP TABLE IF EXISTS `collection`");
            }

            @Override
            public void onCreate(l1.b_2 _db) {

                // Each registered callback is touched only through getClass(), which throws if an
                // entry is null.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void onOpen(l1.b_2 _db) {

                // Stores the open database before the invalidation tracker is initialised on it
                // and before the callbacks are visited.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public void validateMigration(l1.b_2 _db) {
                // The expected layout must mirror the CREATE TABLE text: nine columns, a leading 1
                // only on primary_id, and the trailing flag true exactly for the NOT NULL columns.
                // A mismatch with the stored table throws below.
                final HashMap<String, j1.a_2.a_3> _columnsCategory = new HashMap<String, j1.a_2.a_3>(9);
                _columnsCategory.put("primary_id", new j1.a_2.a_3(1, "primary_id", "INTEGER", true));
                _columnsCategory.put("id", new j1.a_2.a_3(0, "id", "INTEGER", true));
                _columnsCategory.put("parent_id", new j1.a_2.a_3(0, "parent_id", "INTEGER", true));
                _columnsCategory.put("title", new j1.a_2.a_3(0, "title", "TEXT", false));
                _columnsCategory.put("sort_weight", new j1.a_2.a_3(0, "sort_weight", "INTEGER", true));
                _columnsCategory.put("image_url", new j1.a_2.a_3(0, "image_url", "TEXT", false));
                _columnsCategory.put("thumb", new j1.a_2.a_3(0, "thumb", "INTEGER", true));
                _columnsCategory.put("encrypted", new j1.a_2.a_3(0, "encrypted", "INTEGER", true));
                _columnsCategory.put("settings", new j1.a_2.a_3(0, "settings", "TEXT", false));
                final HashSet _foreignKeysCategory = new HashSet(0);
                final HashSet _indicesCategory = new HashSet(0);
                final j1.a_2 _infoCategory = new j1.a_2("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final j1.a_2 _existingCategory = j1.a_2.a(_db, "category");
                if (!_infoCategory.equals(_existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle category(com.drabevik.photoframe.model.room_db.entity.CategoryEntity).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // Same check for collection's eight columns, which have category_id in place of
                // parent_id and no sort_weight.
                final HashMap<String, j1.a_2.a_3> _columnsCollection = new HashMap<String, j1.a_2.a_3>(8);
                _columnsCollection.put("primary_id", new j1.a_2.a_3(1, "primary_id", "INTEGER", true));
                _columnsCollection.put("id", new j1.a_2.a_3(0, "id", "INTEGER", true));
                _columnsCollection.put("category_id", new j1.a_2.a_3(0, "category_id", "INTEGER", true));
                _columnsCollection.put("title", new j1.a_2.a_3(0, "title", "TEXT", false));
                _columnsCollection.put("image_url", new j1.a_2.a_3(0, "image_url", "TEXT", false));
                _columnsCollection.put("thumb", new j1.a_2.a_3(0, "thumb", "INTEGER", true));
                _columnsCollection.put("encrypted", new j1.a_2.a_3(0, "encrypted", "INTEGER", true));
                _columnsCollection.put("settings", new j1.a_2.a_3(0, "settings", "TEXT", false));
                final HashSet _foreignKeysCollection = new HashSet(0);
                final HashSet _indicesCollection = new HashSet(0);
                final j1.a_2 _infoCollection = new j1.a_2("collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
                final j1.a_2 _existingCollection = j1.a_2.a(_db, "collection");
                if (!_infoCollection.equals(_existingCollection)) {
                    throw new IllegalStateException("Migration didn't properly handle collection(com.drabevik.photoframe.model.room_db.entity.CollectionEntity).\n"
                            + " Expected:\n" + _infoCollection + "\n"
                            + " Found:\n" + _existingCollection);
                }
            }
        });
        final Context _context = configuration.b;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        ((m1.c_2) configuration.a).getClass();
        return new m1.b_2(_context, configuration.c, _openCallback);
    }

    @Override
    public d_2 createInvalidationTracker() {
        // Observers are notified for exactly these two tables. A new table must be listed here
        // too.
        return new d_2(this, "category", "collection");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final l1.b_2 _db = ((m1.b_2) super.getOpenHelper()).a();
        final m1.a_2 _db_ = (m1.a_2) _db;
        // Both deletes share one transaction, so a failure leaves both tables as they were.
        try {
            super.beginTransaction();
            _db_.f("DELETE FROM `category`");
            _db_.f("DELETE FROM `collection`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws. The WAL checkpoint and VACUUM come after
            // endTransaction because VACUUM cannot run inside a transaction. VACUUM is skipped
            // when _db_.p() returns true.
            super.endTransaction();
            _db_.v("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db_.p()) {
                _db_.f("VACUUM");
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        // Double-checked lazy creation. The volatile field lets callers that skip the lock see a
        // fully built DAO, and the lock ensures only one is created per database.
        if (_categoryDao != null) {
            return _categoryDao;
        } else {
            synchronized (this) {
                if (_categoryDao == null) {
                    _categoryDao = new CategoryDao_Impl(this);
                }
                return _categoryDao;
            }
        }
    }

    @Override
    public CollectionDao getCollectionDao() {
        // Same lazy, single-instance pattern as getCategoryDao.
        if (_collectionDao != null) {
            return _collectionDao;
        } else {
            synchronized (this) {
                if (_collectionDao == null) {
                    _collectionDao = new CollectionDao_Impl(this);
                }
                return _collectionDao;
            }
        }
    }
}
