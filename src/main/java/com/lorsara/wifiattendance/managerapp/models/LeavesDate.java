/*
 * Gson target for the summary of one leave application: its id, status, application date, the from
 * and to dates of the span and the number of leaves, all reached through plain getters and
 * setters. It is Serializable so the record can go through Java serialization.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LeavesDate implements Serializable {

    /**
     * The count is held as text exactly as received and has no default, so it is null when the key
     * is missing and must be parsed before any sum.
     */
    @SerializedName("NumberOfLeaves")
    private String NumberOfLeaves;

    @SerializedName("ApplicationDate")
    private String ApplicationDate;

    @SerializedName("FromDate")
    private String FromDate;

    @SerializedName("LeaveApplicationId")
    private int LeaveApplicationId;

    @SerializedName("Status")
    private String Status;

    @SerializedName("ToDate")
    private String ToDate;

    public String getNumberOfLeaves() {
        return NumberOfLeaves;
    }

    public void setNumberOfLeaves(String numberOfLeaves) {
        NumberOfLeaves = numberOfLeaves;
    }

    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        ApplicationDate = applicationDate;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public int getLeaveApplicationId() {
        return LeaveApplicationId;
    }

    public void setLeaveApplicationId(int leaveApplicationId) {
        LeaveApplicationId = leaveApplicationId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
