/*
 * Models one day of a leave application as Gson maps it: the parent application id, its own
 * sub-leave id, date, type, status, approver, and half-day and selection flags. Because the class
 * is Serializable, instances and the SubLeaveResponse list that holds them can go through Java
 * serialization. Primitive fields default to 0 or false when their key is missing from the JSON,
 * so a 0 id cannot be told apart from an absent one.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubLeaveData implements Serializable {

    @SerializedName("ApprovedBy")
    private String ApprovedBy;
    @SerializedName("EmployeeId")
    private int EmployeeId;
    @SerializedName("IsHalfDay")
    private boolean IsHalfDay;
    @SerializedName("LeaveApplicationId")
    private int LeaveApplicationId;
    @SerializedName("LeaveDate")
    private String LeaveDate;
    @SerializedName("OrgId")
    private int OrgId;
    /**
     * The JSON key here is lower-case "isSelected", unlike the capitalized keys around it; editing
     * the annotation changes which key Gson reads and writes.
     */
    @SerializedName("isSelected")
    private boolean isSelected;
    @SerializedName("Status")
    private String Status;
    @SerializedName("SubLeaveApplicationId")
    private int SubLeaveApplicationId;
    @SerializedName("LeaveType")
    private String LeaveType;

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(int employeeId) {
        EmployeeId = employeeId;
    }

    /**
     * The accessors drop the Is prefix, so the field IsHalfDay is read through isHalfDay() and
     * written through setHalfDay().
     */
    public boolean isHalfDay() {
        return IsHalfDay;
    }

    public void setHalfDay(boolean halfDay) {
        IsHalfDay = halfDay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getLeaveApplicationId() {
        return LeaveApplicationId;
    }

    public void setLeaveApplicationId(int leaveApplicationId) {
        LeaveApplicationId = leaveApplicationId;
    }

    public String getLeaveDate() {
        return LeaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        LeaveDate = leaveDate;
    }

    public int getOrgId() {
        return OrgId;
    }

    public void setOrgId(int orgId) {
        OrgId = orgId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public int getSubLeaveApplicationId() {
        return SubLeaveApplicationId;
    }

    public void setSubLeaveApplicationId(int subLeaveApplicationId) {
        SubLeaveApplicationId = subLeaveApplicationId;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }
}
