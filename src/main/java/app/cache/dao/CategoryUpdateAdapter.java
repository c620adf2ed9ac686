/*
 * Binds a CategoryEntity to an UPDATE OR ABORT that rewrites every column of the category row
 * whose primary_id equals the entity's, passing the text columns through bindText.
 */
package app.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import settings.GsonHolder;

import static com.drabevik.photoframe.model.room_db.dao.CategoryDao_Impl.bindText;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CategoryEntity;

public final class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<CategoryEntity> {
    public CategoryUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes, rather
        // than replacing the clashing row as the insert does.
        return "UPDATE OR ABORT `category` SET `primary_id` = ?,`id` = ?,`parent_id` = ?,`title` = ?,`sort_weight` = ?,`image_url` = ?,`thumb` = ?,`encrypted` = ?,`settings` = ? WHERE `primary_id` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
        statement.bindLong(1, entity.getPrimaryId());
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getParentId());
        bindText(statement, 4, entity.getTitle());
        statement.bindLong(5, entity.getSortWeight());
        bindText(statement, 6, entity.getImageUrl());
        statement.bindLong(7, entity.isThumb() ? 1L : 0L);
        statement.bindLong(8, entity.isEncrypted() ? 1L : 0L);
        // Settings are serialized with a GsonHolder created for this call, not the DAO's shared
        // converter.
        bindText(statement, 9, new GsonHolder().gson.toJson(entity.getSettings()));
        // Parameter 10 fills the WHERE clause, so primary_id is both written and used to find the
        // row; an entity whose key matches no row updates nothing.
        statement.bindLong(10, entity.getPrimaryId());
    }
}
