/*
 * Binds a CollectionEntity to an UPDATE OR ABORT that rewrites every column of the collection row
 * whose primary_id equals the entity's, passing the text columns through bindText.
 */
package app.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import settings.GsonHolder;

import static com.drabevik.photoframe.model.room_db.dao.CategoryDao_Impl.bindText;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CollectionEntity;

public final class CollectionUpdateAdapter extends EntityDeletionOrUpdateAdapter<CollectionEntity> {
    public CollectionUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes, instead
        // of replacing the clashing row as the insert does.
        return "UPDATE OR ABORT `collection` SET `primary_id` = ?,`id` = ?,`category_id` = ?,`title` = ?,`image_url` = ?,`thumb` = ?,`encrypted` = ?,`settings` = ? WHERE `primary_id` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, CollectionEntity entity) {
        statement.bindLong(1, entity.getPrimaryId());
        statement.bindLong(2, entity.getId());
        statement.bindLong(3, entity.getCategoryId());
        bindText(statement, 4, entity.getTitle());
        bindText(statement, 5, entity.getImageUrl());
        statement.bindLong(6, entity.isThumb() ? 1L : 0L);
        statement.bindLong(7, entity.isEncrypted() ? 1L : 0L);
        // Settings are serialized with a GsonHolder created for this call, not a shared converter.
        bindText(statement, 8, new GsonHolder().gson.toJson(entity.getSettings()));
        // Parameter 9 fills the WHERE clause, so primary_id both locates the row and is rewritten
        // to the same value.
        statement.bindLong(9, entity.getPrimaryId());
    }
}
