/*
 * Wraps a status-change string and the list of SubLeaveData that Gson fills from "SubLeavesList".
 * ArrayList and SubLeaveData are both Serializable, so the whole response can be serialized. The
 * getter hands back the stored list itself, which is null when the key is missing.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubLeaveResponse implements Serializable {


    @SerializedName("StatusChange")
    private String StatusChange;
    @SerializedName("SubLeavesList")
    private ArrayList<SubLeaveData> SubLeavesList;

    public String getStatusChange() {
        return StatusChange;
    }

    public void setStatusChange(String statusChange) {
        StatusChange = statusChange;
    }

    public ArrayList<SubLeaveData> getSubLeavesList() {
        return SubLeavesList;
    }

    public void setSubLeavesList(ArrayList<SubLeaveData> subLeavesList) {
        SubLeavesList = subLeavesList;
    }
}
