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
 * DAO for the category table. Only findCategoryById and insert are implemented.
 */
public final class CategoryDaoImpl extends ContentDao {
    /**
     * CategoryInsertAdapter reads this field through its dao reference to bind the settings
     * column.
     */
    public final GsonHolder settingsConverter = new GsonHolder();
    public final RoomDatabase database;
    public final CategoryInsertAdapter insertAdapter;

    @Override
    public final CategoryEntity findCategoryById(int id) {
        // Matches on id, not primary_id. If several rows share an id, only the first returned is
        // used.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from category where id = ?", 1);
        acquire.bindLong(1, (long) id);
        Cursor query = database.query(acquire);
        CategoryEntity entity = null;
        try {
            // Columns are resolved by name before any row is read, so a missing column throws
            // here.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("primary_id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("parent_id");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("title");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("sort_weight");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("image_url");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("thumb");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("encrypted");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("settings");
            // When no row matches, entity stays null, and callers must handle a null result.
            if (query.moveToFirst()) {
                CategoryEntity entity2 = new CategoryEntity();
                entity2.setPrimaryId(query.getInt(columnIndexOrThrow));
                entity2.setId(query.getInt(columnIndexOrThrow2));
                entity2.setParentId(query.getInt(columnIndexOrThrow3));
                entity2.setTitle(query.getString(columnIndexOrThrow4));
                entity2.setSortWeight(query.getInt(columnIndexOrThrow5));
                entity2.setImageUrl(query.getString(columnIndexOrThrow6));
                // thumb and encrypted are stored as integers, and any non-zero value reads as
                // true.
                entity2.setThumb(query.getInt(columnIndexOrThrow7) != 0);
                entity2.setEncrypted(query.getInt(columnIndexOrThrow8) != 0);
                String string = query.getString(columnIndexOrThrow9);
                GsonHolder gsonHolder = settingsConverter;
                gsonHolder.getClass();
                entity2.setSettings((Settings) gsonHolder.gson.fromJson(string, new SettingsTypeToken().getType()));
                entity = entity2;
            }
            return entity;
        } finally {
            // The cursor is closed and acquire released even when reading throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public final CollectionEntity findCollectionById(int id) {
        // Collections are not handled by this DAO.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Long insert(Object value) {
        CategoryEntity entity = (CategoryEntity) value;
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back.
        database.beginTransaction();
        try {
            Long insertAndReturnId = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            database.endTransaction();
        }
    }

    public CategoryDaoImpl(AppDatabase appDatabase) {
        database = appDatabase;
        // Passing this lets the adapter use this DAO's settingsConverter.
        insertAdapter = new CategoryInsertAdapter(this, appDatabase);
        new CategoryDeleteAdapter(appDatabase);
        new CategoryUpdateAdapter(appDatabase);
    }

}
