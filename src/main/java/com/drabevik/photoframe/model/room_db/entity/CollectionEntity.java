/*
 * Holds one collection row, mirrored field for field by CollectionDao_Impl's insert binding and
 * readEntity; the SerializedName names equal the column names.
 */
package com.drabevik.photoframe.model.room_db.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the collection table (primary_id is the AUTOINCREMENT key, id the catalogue's id).
 */
public class CollectionEntity {
    /**
     * 0 means not yet stored: the insert binds it through nullif so the database assigns a fresh
     * key.
     */
    @SerializedName("primary_id")
    private int primaryId;
    @SerializedName("id")
    private int id;
    @SerializedName("category_id")
    private int categoryId;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * Kept in SQLite as 1 or 0 and read back as true for any nonzero value.
     */
    @SerializedName("thumb")
    private boolean thumb;
    @SerializedName("encrypted")
    private boolean encrypted;
    /**
     * An empty SettingsEntity by default, so a fresh entity serializes real settings rather than
     * null; setSettings may still set null.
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

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * The object becomes JSON only when the row is inserted, so changes made to it afterwards are
     * saved only by another insert.
     */
    public void setSettings(SettingsEntity settings) {
        this.settings = settings;
    }
}
