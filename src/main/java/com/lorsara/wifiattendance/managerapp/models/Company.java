/*
 * Gson fills the office coordinates from the reply, and a missing key leaves its field at 0.0.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The office location that punch distances are measured from.
 */
public class Company implements Serializable {

    /**
     * Gson matches the key "Lattitude1" exactly, spelling included.
     */
    @SerializedName("Lattitude1")
    private double lattitude1;

    @SerializedName("Longitude")
    private double longitude;

    public double getLattitude1() {
        return lattitude1;
    }

    public double getLongitude() {
        return longitude;
    }
}
