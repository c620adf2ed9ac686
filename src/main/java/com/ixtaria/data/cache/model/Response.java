/*
 * Top-level JSON payload that Gson maps into category and collection lists plus a data timestamp
 * string.
 */
package com.ixtaria.data.cache.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Held as the raw string from app_data_date_time; no parsing happens here.
     */
    @SerializedName("app_data_date_time")
    private String dataDate;

    @SerializedName("application_type_id")
    private int applicationTypeId;

    @SerializedName("success")
    private boolean success;

    /**
     * Lists start empty, so the getters return an empty list rather than null when the JSON omits
     * the key.
     */
    @SerializedName("categories")
    private List<CategoryEntity> categories = new ArrayList<>();

    @SerializedName("collections")
    private List<CollectionEntity> collections = new ArrayList<>();

    public final List<CategoryEntity> getCategories() {
        return categories;
    }


    public final List<CollectionEntity> getCollections() {
        return collections;
    }

    public final String getDataDate() {
        return dataDate;
    }


}
