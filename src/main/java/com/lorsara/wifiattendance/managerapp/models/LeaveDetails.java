/*
 * Pairs an untyped status-change value with a list of SubLeavesList entries parsed from JSON.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaveDetails {

    /**
     * Because this is typed as Object, Gson picks the runtime type from the JSON. A number becomes
     * a Double (2 becomes 2.0), an object becomes a map, and a string becomes a String.
     */
    @SerializedName("StatusChange")
    private Object mStatusChange;
    @SerializedName("SubLeavesList")
    private List<SubLeavesList> mSubLeavesList;

    public Object getStatusChange() {
        return mStatusChange;
    }

    public void setStatusChange(Object StatusChange) {
        mStatusChange = StatusChange;
    }

    public List<SubLeavesList> getSubLeavesList() {
        return mSubLeavesList;
    }

    public void setSubLeavesList(List<SubLeavesList> SubLeavesList) {
        mSubLeavesList = SubLeavesList;
    }

}
