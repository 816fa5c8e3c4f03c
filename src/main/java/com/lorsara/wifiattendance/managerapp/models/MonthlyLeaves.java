/*
 * Holds one month's row of a leave summary as Gson reads it: the month name and the taken, pending
 * and rejected counts, all kept as strings.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

public class MonthlyLeaves {

    @SerializedName("Month")
    private String monthName;

    /**
     * Counts are strings, unlike the float totals in LeavesSummeryMainModel, so comparing or
     * adding them needs parsing first; each is null when its key is missing.
     */
    @SerializedName("LeavesTaken")
    private String leavesTaken;

    @SerializedName("LeavesPending")
    private String leavesPending;

    @SerializedName("LeavesRejected")
    private String leavesRejected;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public String getLeavesTaken() {
        return leavesTaken;
    }

    public void setLeavesTaken(String leavesTaken) {
        this.leavesTaken = leavesTaken;
    }

    public String getLeavesPending() {
        return leavesPending;
    }

    public void setLeavesPending(String leavesPending) {
        this.leavesPending = leavesPending;
    }

    public String getLeavesRejected() {
        return leavesRejected;
    }

    public void setLeavesRejected(String leavesRejected) {
        this.leavesRejected = leavesRejected;
    }
}
