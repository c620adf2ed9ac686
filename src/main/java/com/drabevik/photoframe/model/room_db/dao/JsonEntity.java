/*
 * Holds one parsed data payload: a success flag, a date-time string, category and collection
 * lists, and an application type id. Gson fills the fields by reflection, and SerializedName maps
 * the JSON keys whose names differ from the field names.
 */
package com.drabevik.photoframe.model.room_db.dao;

import com.drabevik.photoframe.model.room_db.entity.CategoryEntity;
import com.drabevik.photoframe.model.room_db.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class JsonEntity {
    private boolean success;
    @SerializedName("app_data_date_time")
    private String dataDate;

    /**
     * Because these lists start out empty, the getters return an empty list rather than null when
     * the JSON omits the key. An explicit null in the JSON, or a setter call with null, still
     * replaces the list.
     */
    private List<CategoryEntity> categories=new ArrayList<>();
    private List<CollectionEntity> collections=new ArrayList<>();

    @SerializedName("application_type_id")
    private int applicationTypeId;


    public int getApplicationTypeId() {
        return applicationTypeId;
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public List<CollectionEntity> getCollections() {
        return collections;
    }

    public String getDataDate() {
        return dataDate;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setApplicationTypeId(int applicationTypeId) {
        this.applicationTypeId = applicationTypeId;
    }

    public void setCategories(List<CategoryEntity> categories) {
        this.categories = categories;
    }

    public void setCollections(List<CollectionEntity> collections) {
        this.collections = collections;
    }

    public void setDataDate(String dataDate) {
        this.dataDate = dataDate;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
