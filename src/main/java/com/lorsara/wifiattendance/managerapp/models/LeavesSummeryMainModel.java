/*
 * Holds one employee's leave summary as Gson reads it from JSON: yearly totals as floats, a month
 * id, a success flag, a per-month breakdown in MonthlyLeaves and a list of LeaveTypePlanUnplan
 * entries. Several JSON keys differ from the field names, so the @SerializedName values, not the
 * Java names, decide what is read. Accessors do no checking and return the stored lists
 * themselves, so a caller that changes a returned list changes this model.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeavesSummeryMainModel
{
    /**
     * Gson reads the key AppliedYearly into Applied. Renaming the field is harmless, but changing
     * the annotation string breaks the mapping.
     */
    @SerializedName("AppliedYearly")
    private float Applied;

    /**
     * The key spelling AvailedYealy must match the JSON text exactly, since Gson compares keys
     * literally.
     */
    @SerializedName("AvailedYealy")
    private float Availed;

    @SerializedName("EmployeeId")
    private int EmployeeId;

    @SerializedName("PendingYearly")
    private float pendingYearly;

    @SerializedName("MonthId")
    private int MonthId;

    /**
     * Starts false, so a response without IsCallSuccessful reads as unsuccessful.
     */
    @SerializedName("IsCallSuccessful")
    private boolean IsCallSuccessful = false;

    @SerializedName("HalfDay")
    private float HalfDay;

    @SerializedName("Rejected")
    private float Rejected;

    @SerializedName("TotalLeaveBalance")
    private float TotalLeaveBalance;

    @SerializedName("YearlyLeaves")
    private float YearlyLeaves;

    /**
     * Read from the key MothlyLeaves, spelled exactly as here. It is null when that key is absent
     * because this list has no initializer, unlike leaveTypes below.
     */
    @SerializedName("MothlyLeaves")
    private ArrayList<MonthlyLeaves> monthlyLeaves;

    public int getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(int employeeId) {
        EmployeeId = employeeId;
    }

    public int getMonthId() {
        return MonthId;
    }

    public void setMonthId(int monthId) {
        MonthId = monthId;
    }

    public boolean isCallSuccessful() {
        return IsCallSuccessful;
    }

    public void setCallSuccessful(boolean callSuccessful) {
        IsCallSuccessful = callSuccessful;
    }

    public float getApplied() {
        return Applied;
    }

    public void setApplied(float applied) {
        Applied = applied;
    }

    public float getAvailed() {
        return Availed;
    }

    public void setAvailed(float availed) {
        Availed = availed;
    }

    public float getRejected() {
        return Rejected;
    }

    public void setRejected(float rejected) {
        Rejected = rejected;
    }

    public float getHalfDay() {
        return HalfDay;
    }

    public void setHalfDay(float halfDay) {
        HalfDay = halfDay;
    }

    public float getTotalLeaveBalance() {
        return TotalLeaveBalance;
    }

    public void setTotalLeaveBalance(float totalLeaveBalance) {
        TotalLeaveBalance = totalLeaveBalance;
    }

    public float getYearlyLeaves() {
        return YearlyLeaves;
    }

    public void setYearlyLeaves(float yearlyLeaves) {
        YearlyLeaves = yearlyLeaves;
    }

    public ArrayList<MonthlyLeaves> getMonthlyLeaves() {
        return monthlyLeaves;
    }

    public void setMonthlyLeaves(ArrayList<MonthlyLeaves> monthlyLeaves) {
        this.monthlyLeaves = monthlyLeaves;
    }

    public float getPendingYearly() {
        return pendingYearly;
    }

    public void setPendingYearly(float pendingYearly) {
        this.pendingYearly = pendingYearly;
    }

    /**
     * Starts as an empty list, so a response without the LeaveTypes key gives callers an empty
     * list instead of null.
     */
    @SerializedName("LeaveTypes")
    private ArrayList<LeaveTypePlanUnplan> leaveTypes = new ArrayList<>();

    public ArrayList<LeaveTypePlanUnplan> getLeaveTypes() {
        return leaveTypes;
    }

    public void setLeaveTypes(ArrayList<LeaveTypePlanUnplan> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }
}
