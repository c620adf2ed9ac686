/*
 * Reads and writes rows of the category table through Room. findCategoryById runs a select with
 * one parameter and maps the first matching row onto a CategoryEntity, parsing the settings column
 * from JSON. insert hands an entity to CategoryInsertAdapter inside a transaction. The adapter
 * holds a reference back to this DAO and serializes settings with the same settingsConverter that
 * the lookup uses to parse them, so both directions share one Gson setup. Collection lookups are
 * rejected.
 */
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

public final class CategoryDaoImpl extends ContentDao {
    /**
     * Shared with CategoryInsertAdapter, which reads it through its dao field when binding the
     * settings column; field initializers run before the constructor body, so it is ready by the
     * time that adapter is created.
     */
    public final GsonHolder settingsConverter = new GsonHolder();
    public final RoomDatabase database;
    public final CategoryInsertAdapter insertAdapter;

    @Override
    public final CategoryEntity findCategoryById(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from category where id = ?", 1);
        statement.bindLong(1, id);
        Cursor cursor = database.query(statement);
        CategoryEntity entity = null;
        try {
            // Column positions are resolved before the cursor moves; getColumnIndexOrThrow raises
            // IllegalArgumentException if the table lacks a column, and the finally block still
            // closes the cursor.
            int primaryIdIndex = cursor.getColumnIndexOrThrow("primary_id");
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int parentIdIndex = cursor.getColumnIndexOrThrow("parent_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int sortWeightIndex = cursor.getColumnIndexOrThrow("sort_weight");
            int imageUrlIndex = cursor.getColumnIndexOrThrow("image_url");
            int thumbIndex = cursor.getColumnIndexOrThrow("thumb");
            int encryptedIndex = cursor.getColumnIndexOrThrow("encrypted");
            int settingsIndex = cursor.getColumnIndexOrThrow("settings");
            // Only the first row is read; when no row matches, entity stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                CategoryEntity row = new CategoryEntity();
                row.setPrimaryId(cursor.getInt(primaryIdIndex));
                row.setId(cursor.getInt(idIndex));
                row.setParentId(cursor.getInt(parentIdIndex));
                row.setTitle(cursor.getString(titleIndex));
                row.setSortWeight(cursor.getInt(sortWeightIndex));
                row.setImageUrl(cursor.getString(imageUrlIndex));
                // SQLite has no boolean type, so flags are stored as integers and any nonzero
                // value reads as true.
                row.setThumb(cursor.getInt(thumbIndex) != 0);
                row.setEncrypted(cursor.getInt(encryptedIndex) != 0);
                String settingsJson = cursor.getString(settingsIndex);
                row.setSettings(settingsConverter.gson.fromJson(settingsJson, new SettingsTypeToken().getType()));
                entity = row;
            }
            return entity;
        } finally {
            // The cursor is closed and statement released even when reading throws.
            cursor.close();
            statement.release();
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
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the write back.
        database.beginTransaction();
        try {
            Long rowId = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return rowId;
        } finally {
            database.endTransaction();
        }
    }

    public CategoryDaoImpl(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new CategoryInsertAdapter(this, appDatabase);
        new CategoryDeleteAdapter(appDatabase);
        new CategoryUpdateAdapter(appDatabase);
    }

}
