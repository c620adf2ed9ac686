/*
 * Reads and writes rows of the collection table. findCollectionById selects by the id column and
 * maps the first match, including its JSON settings, onto a CollectionEntity. insert passes an
 * entity to CollectionInsertAdapter inside a transaction. That adapter holds this DAO and reads
 * its settingsConverter, so stored and loaded settings go through the same Gson holder. Category
 * lookups throw UnsupportedOperationException.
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

public final class CollectionDaoImpl extends ContentDao {
    /**
     * Read by CollectionInsertAdapter through its dao field; field initializers run before the
     * constructor creates that adapter.
     */
    public final GsonHolder settingsConverter = new GsonHolder();
    public final RoomDatabase database;
    public final CollectionInsertAdapter insertAdapter;

    @Override
    public final CollectionEntity findCollectionById(int id) {
        // The filter is on id, not primary_id; the query has no ORDER BY, so if several rows share
        // an id, SQLite decides which one comes first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from collection where id = ?", 1);
        statement.bindLong(1, id);
        Cursor cursor = database.query(statement);
        CollectionEntity entity = null;
        try {
            int primaryIdIndex = cursor.getColumnIndexOrThrow("primary_id");
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("category_id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int imageUrlIndex = cursor.getColumnIndexOrThrow("image_url");
            int thumbIndex = cursor.getColumnIndexOrThrow("thumb");
            int encryptedIndex = cursor.getColumnIndexOrThrow("encrypted");
            int settingsIndex = cursor.getColumnIndexOrThrow("settings");
            // With no matching row, entity stays null and null is returned.
            if (cursor.moveToFirst()) {
                CollectionEntity row = new CollectionEntity();
                row.setPrimaryId(cursor.getInt(primaryIdIndex));
                row.setId(cursor.getInt(idIndex));
                row.setCategoryId(cursor.getInt(categoryIdIndex));
                row.setTitle(cursor.getString(titleIndex));
                row.setImageUrl(cursor.getString(imageUrlIndex));
                row.setThumb(cursor.getInt(thumbIndex) != 0);
                // Integer flags map to booleans: 0 is false, any other value true.
                row.setEncrypted(cursor.getInt(encryptedIndex) != 0);
                String settingsJson = cursor.getString(settingsIndex);
                row.setSettings(settingsConverter.gson.fromJson(settingsJson, new SettingsTypeToken().getType()));
                entity = row;
            }
            return entity;
        } finally {
            // The cursor is closed and statement released even if reading throws.
            cursor.close();
            statement.release();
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
        // The insert runs in its own transaction; an exception skips setTransactionSuccessful, so
        // endTransaction rolls it back.
        database.beginTransaction();
        try {
            // insertAndReturnId yields the SQLite rowid of the inserted or replacing row.
            Long rowId = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return rowId;
        } finally {
            database.endTransaction();
        }
    }

    public CollectionDaoImpl(AppDatabase appDatabase) {
        database = appDatabase;
        insertAdapter = new CollectionInsertAdapter(this, appDatabase);
        new CollectionDeleteAdapter(appDatabase);
        new CollectionUpdateAdapter(appDatabase);
    }
}
