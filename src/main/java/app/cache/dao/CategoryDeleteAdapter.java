package app.cache.dao;

import androidx.room.b_2;

import com.ixtaria.data.cache.db.AppDatabase;
import com.ixtaria.data.cache.model.CategoryEntity;

/**
 * Deletes by primary_id alone. The entity's other fields do not affect which row is removed.
 */
public final class CategoryDeleteAdapter extends b_2<CategoryEntity> {
    public CategoryDeleteAdapter(AppDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `category` WHERE `primary_id` = ?";
    }
}
