/*
 * Writes and reads category rows for Room. The constructor builds an insert adapter whose SQL
 * column list and bind indexes must agree, insert runs it inside its own transaction, and
 * getCategoryEntity maps the first matching row back to a CategoryEntity. Settings travel as JSON
 * text through one Gson instance in both directions, and the static bindText is shared with the
 * collection DAO for nullable text columns.
 */
package com.drabevik.photoframe.model.room_db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drabevik.photoframe.model.room_db.entity.CategoryEntity;
import com.drabevik.photoframe.model.room_db.entity.SettingsEntity;

import settings.GsonHolder;

public final class CategoryDao_Impl extends CategoryDao {
    /**
     * One Gson writes settings in bind and reads them back in getCategoryEntity, so the stored
     * JSON follows SettingsEntity's fields.
     */
    private final GsonHolder settingsConverter = new GsonHolder();
    private final RoomDatabase database;
    private final EntityInsertionAdapter<CategoryEntity> insertAdapter;

    public CategoryDao_Impl(RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<CategoryEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that clashes on a unique key and writes this one;
                // nullif turns a primary id of 0 into NULL so SQLite picks a new key, while a
                // primary id of 7 replaces row 7.
                return "INSERT OR REPLACE INTO `category`(`primary_id`,`id`,`parent_id`,`title`,`sort_weight`,`image_url`,`thumb`,`encrypted`,`settings`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CategoryEntity entity) {
                // Indexes run 1 for primary_id to 9 for settings, in the column list's order;
                // reordering either side puts values in the wrong columns. Booleans go in as 1 or
                // 0.
                statement.bindLong(1, entity.getPrimaryId());
                statement.bindLong(2, entity.getId());
                statement.bindLong(3, entity.getParentId());
                bindText(statement, 4, entity.getTitle());
                statement.bindLong(5, entity.getSortWeight());
                bindText(statement, 6, entity.getImageUrl());
                statement.bindLong(7, entity.isThumb() ? 1L : 0L);
                statement.bindLong(8, entity.isEncrypted() ? 1L : 0L);
                bindText(statement, 9, settingsConverter.gson.toJson(entity.getSettings()));
            }
        };
    }

    /**
     * bindString does not take null, so a null title or URL is bound as SQL NULL instead.
     */
    public static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public Long insert(CategoryEntity entity) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back before the exception reaches the caller; otherwise the new row's id is
        // returned.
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
    public CategoryEntity getCategoryEntity(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from category where id = ?", 1);
        statement.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement);
        try {
            // An empty result gives null; when several rows share this catalogue id only the first
            // returned is read, and no order is set. Columns are looked up by name, so a missing
            // one throws.
            if (!cursor.moveToFirst()) {
                return null;
            }
            CategoryEntity entity = new CategoryEntity();
            entity.setPrimaryId(cursor.getInt(cursor.getColumnIndexOrThrow("primary_id")));
            entity.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            entity.setParentId(cursor.getInt(cursor.getColumnIndexOrThrow("parent_id")));
            entity.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            entity.setSortWeight(cursor.getInt(cursor.getColumnIndexOrThrow("sort_weight")));
            entity.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
            entity.setThumb(cursor.getInt(cursor.getColumnIndexOrThrow("thumb")) != 0);
            entity.setEncrypted(cursor.getInt(cursor.getColumnIndexOrThrow("encrypted")) != 0);
            entity.setSettings(settingsConverter.gson.fromJson(
                    cursor.getString(cursor.getColumnIndexOrThrow("settings")), SettingsEntity.class));
            return entity;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws.
            cursor.close();
            statement.release();
        }
    }
}
