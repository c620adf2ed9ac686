/*
 * Concrete Room database for the two tables category and collection at schema version 1.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the tables
 * and forwards create and open events to registered callbacks. It then hands that delegate to the
 * configured SQLite open helper factory. The invalidation tracker watches both tables,
 * clearAllTables empties them off the main thread, and each DAO is created lazily once and cached
 * in a volatile field.
 */
package com.drabevik.photoframe.model.room_db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.drabevik.photoframe.model.room_db.dao.CategoryDao;
import com.drabevik.photoframe.model.room_db.dao.CategoryDao_Impl;
import com.drabevik.photoframe.model.room_db.dao.CollectionDao;
import com.drabevik.photoframe.model.room_db.dao.CollectionDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in the getters sees a DAO that another thread has fully built.
     */
    private volatile CategoryDao _categoryDao;
    private volatile CollectionDao _collectionDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version. The hash passed last must equal the
        // one createAllTables stores in room_master_table, or Room treats the file as holding a
        // different schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase _db_ = _db;
                // Columns, types and NOT NULL flags must match validateMigration exactly; flags
                // such as thumb and encrypted are stored as INTEGER and settings as TEXT.
                _db_.execSQL("CREATE TABLE IF NOT EXISTS `category` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `title` TEXT, `sort_weight` INTEGER NOT NULL, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                _db_.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `thumb` INTEGER NOT NULL, `encrypted` INTEGER NOT NULL, `settings` TEXT)");
                // room_master_table keeps the schema identity hash in a single row with id 42,
                // which Room reads on open to compare with the expected hash.
                _db_.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db_.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3936376c4dbf449ebda65e18b19ae294\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                final SupportSQLiteDatabase _db_ = _db;
                // Removes only the two entity tables; room_master_table stays.
                _db_.execSQL("DROP TABLE IF EXISTS `category`");
                _db_.execSQL("DROP TABLE IF EXISTS `collection`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {

                // mCallbacks is null when no callback was added, hence the guard before the loop.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {

                // The database is stored before the invalidation tracker is set up and before
                // callbacks run, since both may use it.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // Expected shape of category. Each Column gives the name, the SQL type, whether it
                // is NOT NULL, and its primary key position, which is 1 only for primary_id. The
                // capacity 9 matches the nine columns.
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(9);
                _columnsCategory.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1));
                _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                _columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0));
                _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsCategory.put("sort_weight", new TableInfo.Column("sort_weight", "INTEGER", true, 0));
                _columnsCategory.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                _columnsCategory.put("thumb", new TableInfo.Column("thumb", "INTEGER", true, 0));
                _columnsCategory.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0));
                _columnsCategory.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
                final HashSet _foreignKeysCategory = new HashSet(0);
                final HashSet _indicesCategory = new HashSet(0);
                final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(_db, "category");
                // TableInfo equality compares columns, foreign keys and indices, so any missing,
                // extra or retyped column fails here. The exception text prints both shapes side
                // by side.
                if (!_infoCategory.equals(_existingCategory)) {
                    throw new IllegalStateException("Migration didn't properly handle category(com.drabevik.photoframe.model.room_db.entity.CategoryEntity).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // Same check for collection, whose eight columns have category_id in place of
                // parent_id and no sort_weight.
                final HashMap<String, TableInfo.Column> _columnsCollection = new HashMap<String, TableInfo.Column>(8);
                _columnsCollection.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 1));
                _columnsCollection.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
                _columnsCollection.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
                _columnsCollection.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsCollection.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
                _columnsCollection.put("thumb", new TableInfo.Column("thumb", "INTEGER", true, 0));
                _columnsCollection.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0));
                _columnsCollection.put("settings", new TableInfo.Column("settings", "TEXT", false, 0));
                final HashSet _foreignKeysCollection = new HashSet(0);
                final HashSet _indicesCollection = new HashSet(0);
                final TableInfo _infoCollection = new TableInfo("collection", _columnsCollection, _foreignKeysCollection, _indicesCollection);
                final TableInfo _existingCollection = TableInfo.read(_db, "collection");
                if (!_infoCollection.equals(_existingCollection)) {
                    throw new IllegalStateException("Migration didn't properly handle collection(com.drabevik.photoframe.model.room_db.entity.CollectionEntity).\n"
                            + " Expected:\n" + _infoCollection + "\n"
                            + " Found:\n" + _existingCollection);
                }
            }
        }, "3936376c4dbf449ebda65e18b19ae294");
        final Context _context = configuration.context;
        // Checked before building the helper because the SQLite open helper configuration builder
        // takes this context.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Lists both tables so that observers of either are notified after writes through this
        // database.
        return new InvalidationTracker(this, "category", "collection");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since deleting and vacuuming can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        final SupportSQLiteDatabase _db_ = _db;
        try {
            // Both deletes share one transaction, so when setTransactionSuccessful is not reached
            // neither table is emptied.
            super.beginTransaction();
            _db_.execSQL("DELETE FROM `category`");
            _db_.execSQL("DELETE FROM `collection`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws. The WAL checkpoint and VACUUM come after
            // endTransaction because VACUUM cannot run inside a transaction. VACUUM is skipped
            // when _db_.inTransaction() returns true.
            super.endTransaction();
            _db_.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db_.inTransaction()) {
                _db_.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CategoryDao getCategoryDao() {
        // Fast path without locking once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from creating two DAOs.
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
        // Same double-checked pattern as getCategoryDao, guarding the collection DAO with the same
        // lock on this.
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
