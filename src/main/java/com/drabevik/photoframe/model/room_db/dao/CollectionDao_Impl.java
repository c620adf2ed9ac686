/*
 * Writes and reads collection rows for Room, the same way as the category DAO: an insert adapter
 * whose column list and bind indexes must agree, a transactional insert, and two queries that both
 * map rows through readEntity. Settings are kept as JSON text, written and read with one Gson
 * instance, and nullable text goes through CategoryDao_Impl.bindText.
 */
package com.drabevik.photoframe.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;
import com.drabevik.photoframe.model.room_db.entity.SettingsEntity;

import settings.GsonHolder;

public final class CollectionDao_Impl extends CollectionDao {
    private final GsonHolder settingsConverter = new GsonHolder();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CollectionEntity> insertAdapter;

    public CollectionDao_Impl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<CollectionEntity>(database) {
            @Override
            public String createQuery() {
                // nullif maps a primary id of 0 to NULL so SQLite assigns a new key; any other
                // value, say 12, makes OR REPLACE overwrite row 12.
                return "INSERT OR REPLACE INTO `collection`(`primary_id`,`id`,`category_id`,`title`,`image_url`,`thumb`,`encrypted`,`settings`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CollectionEntity entity) {
                // Indexes 1 to 8 follow the column list order; thumb and encrypted are written as
                // 1 or 0.
                statement.bindLong(1, entity.getPrimaryId());
                statement.bindLong(2, entity.getId());
                statement.bindLong(3, entity.getCategoryId());
                CategoryDao_Impl.bindText(statement, 4, entity.getTitle());
                CategoryDao_Impl.bindText(statement, 5, entity.getImageUrl());
                statement.bindLong(6, entity.isThumb() ? 1L : 0L);
                statement.bindLong(7, entity.isEncrypted() ? 1L : 0L);
                CategoryDao_Impl.bindText(statement, 8, settingsConverter.gson.toJson(entity.getSettings()));
            }
        };
    }

    @Override
    public Long insert(CollectionEntity entity) {
        // Without setTransactionSuccessful, as when the insert throws, endTransaction rolls the
        // insert back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long id = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public CollectionEntity getCollectionEntity(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from collection where id = ?", 1);
        statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            // No matching row gives null; only the first of several rows with the same catalogue
            // id is returned, in no set order.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return readEntity(cursor);
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /** The collection at the cursor's current row. */
    private CollectionEntity readEntity(Cursor cursor) {
        // Reads columns by name, so it serves any select * on collection; a missing column throws,
        // and nonzero thumb and encrypted read as true, the reverse of how bind writes them.
        CollectionEntity entity = new CollectionEntity();
        entity.setPrimaryId(cursor.getInt(cursor.getColumnIndexOrThrow("primary_id")));
        entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        entity.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
        entity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        entity.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
        entity.setThumb(cursor.getInt(cursor.getColumnIndexOrThrow("thumb")) != 0);
        entity.setEncrypted(cursor.getInt(cursor.getColumnIndexOrThrow("encrypted")) != 0);
        entity.setSettings(settingsConverter.gson.fromJson(
                cursor.getString(cursor.getColumnIndexOrThrow("settings")), SettingsEntity.class));
        return entity;
    }

    @Override
    public java.util.List<CollectionEntity> getCollectionEntities() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from collection order by id", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            java.util.List<CollectionEntity> entities = new java.util.ArrayList<>();
            // moveToNext starts before the first row, so every row is read and an empty table
            // gives an empty list.
            while (cursor.moveToNext()) {
                entities.add(readEntity(cursor));
            }
            return entities;
        } finally {
            // The cursor is closed and the pooled query released even if a row fails to map.
            cursor.close();
            statement.release();
        }
    }
}
