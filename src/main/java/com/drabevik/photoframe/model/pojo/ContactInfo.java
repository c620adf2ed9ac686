/*
 * Holds the six text fields of a contact message and carries them between Android components as a
 * Parcelable. The @SerializedName keys set the JSON names Gson uses for each field. The
 * no-argument constructor starts every field as an empty string. The Parcel constructor and
 * writeToParcel must read and write the fields in the same order, query first and app info last.
 */
package com.drabevik.photoframe.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactInfo implements Parcelable {

    /**
     * The numeric prefixes are part of the JSON names themselves, so Gson writes and reads exactly
     * "1. Query" and so on, and renaming a Java field leaves the JSON unchanged.
     */
    @SerializedName("1. Query")
    private String userQuery;
    @SerializedName("2. UserName")
    private String userName;
    @SerializedName("3. UserEmail")
    private String userEmail;
    @SerializedName("4. UserMessage")
    private String userMessage;
    @SerializedName("5. UserPhone")
    private String userPhone;
    @SerializedName("6. AppInfo")
    private String appInfo;

    /**
     * Empty strings rather than null, so each getter returns non-null until a setter is given
     * null.
     */
    public ContactInfo(){
        userQuery     = "";
        userName      = "";
        userEmail     = "";
        userMessage   = "";
        userPhone     = "";
        appInfo       = "";
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; swapping two reads would put
     * one field's text into another without any error.
     */
    public ContactInfo(Parcel in) {
        userQuery    = in.readString();
        userName     = in.readString();
        userEmail    = in.readString();
        userMessage  = in.readString();
        userPhone    = in.readString();
        appInfo      = in.readString();
    }

    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };

    public String getAppInfo() {
        return appInfo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserQuery() {
        return userQuery;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserQuery(String userQuery) {
        this.userQuery = userQuery;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * This order is the contract for the Parcel constructor; a new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userQuery);
        dest.writeString(userName);
        dest.writeString(userEmail);
        dest.writeString(userMessage);
        dest.writeString(userPhone);
        dest.writeString(appInfo);
    }
}
