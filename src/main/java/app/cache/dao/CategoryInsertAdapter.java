/*
 * Binds a CategoryEntity's nine fields, in the column order of the query, to Room's
 * insert-or-replace statement for the category table; settings are serialized to JSON with the
 * owning DAO's converter.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CategoryEntity;
import com.ixtaria.data.cache.model.Settings;

import settings.GsonHolder;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CategoryInsertAdapter extends EntityInsertionAdapter {
    public final CategoryDaoImpl dao;

    public CategoryInsertAdapter(CategoryDaoImpl categoryDaoImpl, AppDatabase appDatabase) {
        super(appDatabase);
        this.dao = categoryDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        CategoryEntity entity = (CategoryEntity) value;
        // nullif in the query turns a primary_id of 0 into NULL, so 0 leaves the key for the
        // database to supply; with OR REPLACE, a row that clashes on a unique or primary key, such
        // as an existing primary_id 7 when 7 is bound, is replaced instead of raising an error.
        long primaryId = entity.getPrimaryId();
        statement.bindLong(1, primaryId);
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getParentId());
        // Null strings must go through bindNull, so each nullable text column is checked before
        // binding.
        if (entity.getTitle() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getTitle());
        }
        statement.bindLong(5, entity.getSortWeight());
        if (entity.getImageUrl() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getImageUrl());
        }
        // Booleans are stored as 1 or 0, which the DAO reads back as nonzero for true.
        statement.bindLong(7, entity.isThumb() ? 1L : 0L);
        statement.bindLong(8, entity.isEncrypted() ? 1L : 0L);
        GsonHolder gsonHolder = dao.settingsConverter;
        Settings settings = entity.getSettings();
        String json = gsonHolder.gson.toJson(settings);
        if (json == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, json);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `category`(`primary_id`,`id`,`parent_id`,`title`,`sort_weight`,`image_url`,`thumb`,`encrypted`,`settings`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
