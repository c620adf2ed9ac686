/*
 * Describes one frame or filter item: its ids, image location, flags and optional SettingsEntity,
 * plus a Bitmap kept only in memory. Frames move between components as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order. mBitmap is never
 * written, so a Frame rebuilt from a Parcel has a null bitmap. A parentId or categoryId of -1
 * means "not set", which isCategoryEntity and isCollectionEntity test.
 */
package com.drabevik.photoframe.model.pojo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.drabevik.photoframe.application.GlobalApplication;
import com.drabevik.photoframe.model.room_db.entity.SettingsEntity;

public class Frame implements Parcelable {
    /**
     * Values for type; a new Frame stays at TYPE_INVALID until setType is called.
     */
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_FRAME = 2;
    public static final int TYPE_FILTER = 4;

    private int id;
    private int primaryId;
    private int parentId;
    private int categoryId;
    private String imageUrl;
    private boolean thumb;
    private boolean encrypted;
    private boolean editable;
    private SettingsEntity settings;

    private int type;
    private Bitmap mBitmap;
    private String name;
    private int gpuFlag;

    /**
     * Leaves id, primaryId and gpuFlag at 0, the booleans false, and imageUrl and settings null.
     * imageUrl must be set before isAssetFile or getImageUrl runs, since both call startsWith on
     * it.
     */
    public Frame() {
        parentId  = -1;
        categoryId= -1;
        type      =  TYPE_INVALID;
        mBitmap   = null;
        name      = "";
    }

    /**
     * Booleans are rebuilt by comparing ints with 1, mirroring the 1/0 that writeToParcel writes.
     * settings is read with SettingsEntity's class loader so its Creator can be found.
     */
    public Frame(Parcel in) {
        id            = in.readInt();
        primaryId     = in.readInt();
        parentId      = in.readInt();
        categoryId    = in.readInt();
        imageUrl      = in.readString();
        thumb         = in.readInt() == 1;
        encrypted     = in.readInt() == 1;
        settings      = in.readParcelable(SettingsEntity.class.getClassLoader());
        editable      = in.readInt() == 1;
        type          = in.readInt();
        name          = in.readString();
        gpuFlag       = in.readInt();
    }

    public static final Creator<Frame> CREATOR = new Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel in) {
            return new Frame(in);
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };

    @Override
    public String toString() {
        // Serialises the whole Frame with the application's shared Gson instance, so
        // GlobalApplication.instance must already be set when this runs.
        return GlobalApplication.instance.getGson().toJson(this);
    }

    /**
     * Tests only the "assets" prefix of the raw stored value.
     */
    public boolean isAssetFile(){
        return imageUrl.startsWith("assets");
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getGpuFlag() {
         return gpuFlag;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw stored value, unlike getImageUrl, which rewrites asset paths.
     */
    public String getIdentifier() {
        return imageUrl;
    }

    public String getImageUrl() {
        if (isAssetFile()) {
            return "file:///android_asset/" + imageUrl.substring(9);
        } else {
            return imageUrl;
        }
    }

    /**
     * True once any parent id other than the -1 default has been set.
     */
    public boolean isCategoryEntity() {
        return parentId != -1;
    }

    /**
     * True once any category id other than the -1 default has been set.
     */
    public boolean isCollectionEntity() {
        return categoryId != -1;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public SettingsEntity getSettings() {
        return settings;
    }

    public boolean isThumb() {
        return thumb;
    }

    public int getType() {
        return type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setEditable(boolean entityEditable) {
        this.editable = entityEditable;
    }

    public void setEncrypted(boolean entityEncrypted) {
        this.encrypted = entityEncrypted;
    }

    public void setGpuFlag(int gpuFlag) {
        this.gpuFlag = gpuFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
    }

    public void setSettings(SettingsEntity settings) {
        this.settings = settings;
    }

    public void setThumb(boolean isThumb) {
        this.thumb = isThumb;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field; settings sits between encrypted and
        // editable in both.
        dest.writeInt(id);
        dest.writeInt(primaryId);
        dest.writeInt(parentId);
        dest.writeInt(categoryId);
        dest.writeString(imageUrl);
        dest.writeInt(   thumb     ? 1 : 0);
        dest.writeInt(   encrypted ? 1 : 0);
        dest.writeParcelable(settings, flags);
        dest.writeInt(   editable  ? 1 : 0);
        dest.writeInt(   type);
        dest.writeString(name);
        dest.writeInt(gpuFlag);
    }
}
