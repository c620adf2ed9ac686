package com.ixtaria.data.cache.model;

import java.util.ArrayList;
import java.util.List;

import serialization.FieldName;

/**
 * Payload carrying both lists. They start empty rather than null.
 */
public class Response {

    @FieldName("app_data_date_time")
    private String dataDate;

    @FieldName("application_type_id")
    private int applicationTypeId;

    @FieldName("success")
    private boolean success;

    @FieldName("categories")
    private List<CategoryEntity> categories = new ArrayList<>();

    @FieldName("collections")
    private List<CollectionEntity> collections = new ArrayList<>();

    public final List<CategoryEntity> getCategories() {
        return categories;
    }


    public final List<CollectionEntity> getCollections() {
        return collections;
    }

    /**
     * Returned as the raw string, unparsed, and null if never set.
     */
    public final String getDataDate() {
        return dataDate;
    }


}
