package app.cache.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CategoryEntity;
import com.ixtaria.data.cache.model.CollectionEntity;
import com.ixtaria.data.cache.model.Settings;

import settings.GsonHolder;
import settings.SettingsTypeToken;

/**
 * DAO for the collection table. Only findCollectionById and insert are implemented.
 */
public final class CollectionDaoImpl extends ContentDao {
    /**
     * CollectionInsertAdapter reads this field through its dao reference to bind the settings
     * column.
     */
    public final GsonHolder settingsConverter = new GsonHolder();
    public final RoomDatabase database;
    public final CollectionInsertAdapter insertAdapter;

    @Override
    public final CollectionEntity findCollectionById(int id) {
        // Matches on id, not primary_id. With duplicate ids, only the first row returned is used.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from collection where id = ?", 1);
        acquire.bindLong(1, (long) id);
        Cursor query = database.query(acquire);
        CollectionEntity entity = null;
        try {
            // Columns are resolved by name first, so a missing column throws before any row is
            // read.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("primary_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("category_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("image_url");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("thumb");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("encrypted");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("settings");
            // With no matching row the method returns null.
            if (query.moveToFirst()) {
                CollectionEntity entity2 = new CollectionEntity();
                entity2.setPrimaryId(query.getInt(columnIndexOrThrow));
                entity2.setId(query.getInt(columnIndexOrThrow2));
                entity2.setCategoryId(query.getInt(columnIndexOrThrow3));
                entity2.setTitle(query.getString(columnIndexOrThrow4));
                entity2.setImageUrl(query.getString(columnIndexOrThrow5));
                // thumb and encrypted are stored as integers, and any non-zero value reads as
                // true.
                entity2.setThumb(query.getInt(columnIndexOrThrow6) != 0);
                entity2.setEncrypted(query.getInt(columnIndexOrThrow7) != 0);
                String string = query.getString(columnIndexOrThrow8);
                GsonHolder gsonHolder = settingsConverter;
                gsonHolder.getClass();
                entity2.setSettings((Settings) gsonHolder.gson.fromJson(string, new SettingsTypeToken().getType()));
                entity = entity2;
            }
            return entity;
        } finally {
            // The cursor is closed and acquire released even if reading throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public final CategoryEntity findCategoryById(int id) {
        // Categories are not handled by this DAO.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Long insert(Object value) {
        CollectionEntity entity = (CollectionEntity) value;
        // If the insert throws, the transaction is never marked successful and endTransaction
        // rolls it back.
        database.beginTransaction();
        try {
            Long insertAndReturnId = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            database.endTransaction();
        }
    }

    public CollectionDaoImpl(AppDatabase appDatabase) {
        database = appDatabase;
        // Passing this lets the adapter use this DAO's settingsConverter.
        insertAdapter = new CollectionInsertAdapter(this, appDatabase);
        new CollectionDeleteAdapter(appDatabase);
        new CollectionUpdateAdapter(appDatabase);
    }
}
