/*
 * Supplies Room with the statement that deletes a collection row matched by primary_id, binding
 * that key from the entity as its only parameter.
 */
package app.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CollectionEntity;

public final class CollectionDeleteAdapter extends EntityDeletionOrUpdateAdapter<CollectionEntity> {
    public CollectionDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `collection` WHERE `primary_id` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, CollectionEntity entity) {
        // The entity's primary_id fills the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getPrimaryId());
    }
}
