package app.cache.dao;

import androidx.room.b_2;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CategoryEntity;

public final class CategoryUpdateAdapter extends b_2<CategoryEntity> {
    public CategoryUpdateAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        // Ten placeholders: nine new column values, then the primary_id of the target row. OR
        // ABORT undoes this statement on a constraint conflict.
        return "UPDATE OR ABORT `category` SET `primary_id` = ?,`id` = ?,`parent_id` = ?,`title` = ?,`sort_weight` = ?,`image_url` = ?,`thumb` = ?,`encrypted` = ?,`settings` = ? WHERE `primary_id` = ?";
    }
}
