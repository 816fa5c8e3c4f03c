package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The image links of one announcement. Serializable because NewsList travels in an Intent.
 */
public class ImageUrls implements Serializable {

    @SerializedName("Urls")
    private List<String> mUrls;

    public List<String> getUrls() {
        return mUrls;
    }
}
