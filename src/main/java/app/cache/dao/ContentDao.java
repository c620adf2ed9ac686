/*
 * Shared DAO type with one lookup per table; each subclass here implements one and throws
 * UnsupportedOperationException for the other.
 */
package app.cache.dao;

import com.ixtaria.data.cache.model.CategoryEntity;
import com.ixtaria.data.cache.model.CollectionEntity;

import base.BaseDao;

public abstract class ContentDao extends BaseDao {
    public abstract CategoryEntity findCategoryById(int id);
    public abstract CollectionEntity findCollectionById(int id);
}
