package com.drabevik.photoframe.model.room_db.dao;

import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;

import base.BaseDao;

public abstract class CollectionDao extends BaseDao<CollectionEntity> {
    /** The first row with this catalogue id, or null. */
    public abstract CollectionEntity getCollectionEntity(int id);
}
