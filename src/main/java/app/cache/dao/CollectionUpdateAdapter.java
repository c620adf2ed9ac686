package app.cache.dao;

import androidx.room.b_2;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CollectionEntity;

public final class CollectionUpdateAdapter extends b_2<CollectionEntity> {
    public CollectionUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // Nine placeholders: eight new column values, then the primary_id of the target row. OR
        // ABORT undoes this statement on a constraint conflict.
        return "UPDATE OR ABORT `collection` SET `primary_id` = ?,`id` = ?,`category_id` = ?,`title` = ?,`image_url` = ?,`thumb` = ?,`encrypted` = ?,`settings` = ? WHERE `primary_id` = ?";
    }
}
