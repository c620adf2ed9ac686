/*
 * Data holder that Gson fills from JSON keys named like the snake_case fields, with a camelCase
 * getter and setter for each field. Its serialized names equal the column names of the collection
 * table, which has category_id but no parent_id or sort_weight.
 */
package com.ixtaria.data.cache.model;

import com.google.gson.annotations.SerializedName;

public class CollectionEntity {

    @SerializedName("id")
    private int id;

    /**
     * primary_id is distinct from id; in the collection table it is the autoincrement key, while
     * id is an ordinary NOT NULL column.
     */
    @SerializedName("primary_id")
    private int primary_id;

    @SerializedName("category_id")
    private int category_id;

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String image_url;

    @SerializedName("thumb")
    private boolean thumb;

    @SerializedName("encrypted")
    private boolean encrypted;

    /**
     * Starts as an empty Settings, so getSettings returns non-null unless JSON supplies an
     * explicit null or setSettings replaces it.
     */
    @SerializedName("settings")
    private Settings settings = new Settings();

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getPrimaryId() {
        return primary_id;
    }

    public final void setPrimaryId(int primary_id) {
        this.primary_id = primary_id;
    }

    public final int getCategoryId() {
        return category_id;
    }

    public final void setCategoryId(int category_id) {
        this.category_id = category_id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImageUrl() {
        return image_url;
    }

    public final void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public final boolean isThumb() {
        return thumb;
    }

    public final void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public final boolean isEncrypted() {
        return encrypted;
    }

    public final void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public final Settings getSettings() {
        return settings;
    }

    /**
     * Stores the argument as given, so null here undoes the non-null default.
     */
    public final void setSettings(Settings settings) {
        this.settings = settings;
    }
}
