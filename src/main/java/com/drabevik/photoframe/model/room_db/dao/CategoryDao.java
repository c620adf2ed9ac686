package com.drabevik.photoframe.model.room_db.dao;

import com.drabevik.photoframe.model.room_db.entity.CategoryEntity;

import base.BaseDao;

public abstract class CategoryDao extends BaseDao<CategoryEntity> {
    /** The first row with this catalogue id, or null. */
    public abstract CategoryEntity getCategoryEntity(int id);
}
