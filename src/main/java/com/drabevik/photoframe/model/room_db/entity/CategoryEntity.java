/*
 * Holds one category row as Room writes and reads it, with plain getters and setters;
 * CategoryDao_Impl binds and reads each field by its column name, and the SerializedName names
 * match those columns.
 */
package com.drabevik.photoframe.model.room_db.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the category table (primary_id is the AUTOINCREMENT key, id the catalogue's id).
 */
public class CategoryEntity {
    /**
     * Left at 0 on a new entity, which the insert turns into NULL so the database assigns the key.
     */
    @SerializedName("primary_id")
    private int primaryId;
    @SerializedName("id")
    private int id;
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("title")
    private String title;
    @SerializedName("sort_weight")
    private int sortWeight;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Stored as 1 or 0; any nonzero value reads back as true.
     */
    @SerializedName("thumb")
    private boolean thumb;
    @SerializedName("encrypted")
    private boolean encrypted;
    /**
     * Starts as an empty SettingsEntity, so a new entity has settings to serialize; setSettings
     * can still replace it with null.
     */
    @SerializedName("settings")
    private SettingsEntity settings = new SettingsEntity();

    public int getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public SettingsEntity getSettings() {
        return settings;
    }

    /**
     * Replaces the object; its JSON is made at each insert, so later changes are saved only by
     * another insert.
     */
    public void setSettings(SettingsEntity settings) {
        this.settings = settings;
    }
}
