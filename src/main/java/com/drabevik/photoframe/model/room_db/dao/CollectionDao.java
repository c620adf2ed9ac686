package com.drabevik.photoframe.model.room_db.dao;

import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;

import base.BaseDao;

public abstract class CollectionDao extends BaseDao<CollectionEntity> {
    /** The first row with this catalogue id, or null. */
    public abstract CollectionEntity getCollectionEntity(int id);

    /** Every row, in catalogue id order (the frame browser and the editor's frame list). */
    public abstract java.util.List<CollectionEntity> getCollectionEntities();
}
