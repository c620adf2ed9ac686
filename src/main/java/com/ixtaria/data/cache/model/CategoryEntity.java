/*
 * Data holder that Gson fills from JSON keys named like the snake_case fields, with a camelCase
 * getter and setter for each field. The serialized names equal the column names of the category
 * table.
 */
package com.ixtaria.data.cache.model;

import com.google.gson.annotations.SerializedName;

public class CategoryEntity {

    @SerializedName("id")
    private int id;

    @SerializedName("parent_id")
    private int parent_id;

    /**
     * primary_id is distinct from id; in the category table it is the autoincrement key, while id
     * is an ordinary NOT NULL column.
     */
    @SerializedName("primary_id")
    private int primary_id;

    @SerializedName("title")
    private String title;

    /**
     * Plain int copied from sort_weight; nothing in this class orders by it.
     */
    @SerializedName("sort_weight")
    private int sort_weight;

    @SerializedName("image_url")
    private String image_url;

    /**
     * thumb and encrypted are booleans here but INTEGER NOT NULL columns in the table.
     */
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

    public final int getParentId() {
        return parent_id;
    }

    public final void setParentId(int parent_id) {
        this.parent_id = parent_id;
    }

    public final int getPrimaryId() {
        return primary_id;
    }

    public final void setPrimaryId(int primary_id) {
        this.primary_id = primary_id;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getSortWeight() {
        return sort_weight;
    }

    public final void setSortWeight(int sort_weight) {
        this.sort_weight = sort_weight;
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
