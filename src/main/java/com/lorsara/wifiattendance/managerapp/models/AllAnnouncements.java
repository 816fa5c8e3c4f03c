package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the announcement lists. The document delete reply is read with it too, for the flag
 * alone. The list stays null when "NewsList" is missing.
 */
public class AllAnnouncements implements Serializable {

    @SerializedName("IsCallSuccessful")
    private boolean IsCallSuccessful;

    @SerializedName("NewsList")
    private ArrayList<NewsList> mNewsList;

    public boolean getIsCallSuccessful() {
        return IsCallSuccessful;
    }

    public ArrayList<NewsList> getNewsList() {
        return mNewsList;
    }
}
