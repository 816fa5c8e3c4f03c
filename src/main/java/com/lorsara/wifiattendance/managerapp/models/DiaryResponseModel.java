package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wi-Fi diary of one employee for one day. Every entry is "MM/dd/yyyy hh:mm:ss aa". A missing
 * key leaves its list null.
 */
public class DiaryResponseModel {

    @SerializedName("InTime")
    private List<String> mIntime;

    @SerializedName("OutTime")
    private List<String> mOuttime;

    @SerializedName("StartTime")
    private List<String> mStartime;

    @SerializedName("EndTime")
    private List<String> mEndtime;

    public List<String> getmIntime() {
        return mIntime;
    }

    public List<String> getmOuttime() {
        return mOuttime;
    }

    public List<String> getmStartime() {
        return mStartime;
    }

    public List<String> getmEndtime() {
        return mEndtime;
    }
}
