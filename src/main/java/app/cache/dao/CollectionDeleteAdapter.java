package app.cache.dao;

import androidx.room.b_2;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CollectionEntity;

/**
 * Deletes by primary_id alone. The entity's other fields do not affect which row is removed.
 */
public final class CollectionDeleteAdapter extends b_2<CollectionEntity> {
    public CollectionDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `collection` WHERE `primary_id` = ?";
    }
}
