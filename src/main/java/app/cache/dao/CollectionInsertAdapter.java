/*
 * Binds a CollectionEntity's eight fields, in the column order of the query, to Room's
 * insert-or-replace statement for the collection table; settings are serialized to JSON with the
 * owning DAO's converter.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CollectionEntity;
import com.ixtaria.data.cache.model.Settings;

import settings.GsonHolder;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CollectionInsertAdapter extends EntityInsertionAdapter {
    public final CollectionDaoImpl dao;

    public CollectionInsertAdapter(CollectionDaoImpl collectionDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = collectionDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        CollectionEntity entity = (CollectionEntity) value;
        // nullif in the query turns a primary_id of 0 into NULL, leaving the key for the database
        // to supply; with OR REPLACE, a row that clashes on a unique or primary key is replaced
        // instead of raising an error.
        long primaryId = entity.getPrimaryId();
        statement.bindLong(1, primaryId);
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getCategoryId());
        // Null strings must go through bindNull, so each nullable text column is checked first.
        if (entity.getTitle() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getTitle());
        }
        // The collection table has no sort_weight, so image_url is parameter 5 here; each index
        // must match the column list in createQuery.
        if (entity.getImageUrl() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getImageUrl());
        }
        statement.bindLong(6, entity.isThumb() ? 1L : 0L);
        statement.bindLong(7, entity.isEncrypted() ? 1L : 0L);
        GsonHolder gsonHolder = dao.settingsConverter;
        Settings settings = entity.getSettings();
        String json = gsonHolder.gson.toJson(settings);
        if (json == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, json);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `collection`(`primary_id`,`id`,`category_id`,`title`,`image_url`,`thumb`,`encrypted`,`settings`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }
}
