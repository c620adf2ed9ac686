/*
 * Carries two settings flags, locked and encrypted, filled from the JSON keys is_locked and
 * is_encrypted, and lets Android pass them between components as a Parcel.
 */
package com.drabevik.photoframe.model.room_db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SettingsEntity implements Parcelable {
    @SerializedName("is_locked")
    private boolean locked;
    @SerializedName("is_encrypted")
    private boolean encrypted;

    public SettingsEntity()
    {

    }

   public SettingsEntity(Parcel in)
    {
        // Reads in the same order that writeToParcel writes, locked then encrypted. Any int other
        // than 1 reads as false, so locked true and encrypted false travel as 1, 0 and come back
        // unchanged.
        locked=in.readInt()==1;
        encrypted=in.readInt()==1;


    }

    public static final android.os.Parcelable.Creator<SettingsEntity> CREATOR = new android.os.Parcelable.Creator<SettingsEntity>() {
        public SettingsEntity createFromParcel(final Parcel in) {
            return new SettingsEntity(in);
        }

        public SettingsEntity[] newArray(final int size) {
            return new SettingsEntity[size];
        }
    };
    @Override
    public int describeContents() {
        // No file descriptors are written, so this is zero.
        return 0;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locked?1:0);
        dest.writeInt(encrypted?1:0);

    }

}
