/*
 * Holds one leave type with its remaining balance, yearly allowance and whether back-dated
 * requests are allowed, all parsed by Gson from JSON.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

public class LeaveTypePlanUnplan {

    @SerializedName("LeaveTypeId")
    private int LeaveTypeId;

    @SerializedName("LeaveTypeName")
    private String LeaveTypeName;

    /**
     * The balances are floats, so fractional values fit. 1.5 is stored exactly, but a value like
     * 0.1 is only approximated, so compare these values with a tolerance rather than ==.
     */
    @SerializedName("TotalLeaveBalance")
    private float TotalLeaveBalance;

    @SerializedName("YearlyLeaves")
    private float YearlyLeaves;

    /**
     * An absent BackDateAllowed key leaves false, the same as an explicit false.
     */
    @SerializedName("BackDateAllowed")
    private boolean backDateAllowed;

    public float getTotalLeaveBalance() {
        return TotalLeaveBalance;
    }

    public void setTotalLeaveBalance(float TotalLeaveBalance) {
        this.TotalLeaveBalance = TotalLeaveBalance;
    }

    public float getYearlyLeaves() {
        return YearlyLeaves;
    }

    public void setYearlyLeaves(float YearlyLeaves) {
        this.YearlyLeaves = YearlyLeaves;
    }

    public String getLeaveTypeName() {
        return LeaveTypeName;
    }

    public void setLeaveTypeName(String LeaveTypeName) {
        this.LeaveTypeName = LeaveTypeName;
    }

    public int getLeaveTypeId() {
        return LeaveTypeId;
    }

    public void setLeaveTypeId(int LeaveTypeId) {
        this.LeaveTypeId = LeaveTypeId;
    }

    public boolean isBackDateAllowed() {
        return backDateAllowed;
    }

    public void setBackDateAllowed(boolean backDateAllowed) {
        this.backDateAllowed = backDateAllowed;
    }
}
