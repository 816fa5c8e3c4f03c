package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the manager login. The approve calls for leaves and punches answer with the same
 * IsCallSuccessful / Message pair and are read with this class too.
 */
public class LoginResponse implements Serializable {

    @SerializedName("IsCallSuccessful")
    private boolean IsCallSuccessful;

    @SerializedName("Message")
    private String Message;

    @SerializedName("access_token")
    private String access_token;

    @SerializedName("Lat")
    private String Lat;

    /**
     * Named mLong so the field does not hide java.lang.Long in this class.
     */
    @SerializedName("Long")
    private String mLong;

    @SerializedName("UserName")
    private String UserName;

    /**
     * A decimal integer in a string; it is stored as "user_id" and parsed back with
     * Integer.valueOf.
     */
    @SerializedName("UserId")
    private String UserId;

    public boolean isCallSuccessful() {
        return IsCallSuccessful;
    }

    public String getMessage() {
        return Message;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return mLong;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserId() {
        return UserId;
    }
}
