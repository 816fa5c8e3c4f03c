/*
 * Maps the same JSON keys as SubLeaveData, such as "LeaveDate", "Status" and "isSelected", into
 * different Java types. Its fields are boxed Long and Boolean values that stay null when a key is
 * absent, plus a primitive int approver. The class is not marked Serializable and has no
 * leave-type field.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

public class SubLeavesList {
    /**
     * ApprovedBy is a primitive int here, while SubLeaveData holds the same key as a String. Gson
     * therefore reads it as a number for this class, and a non-numeric JSON value makes parsing
     * fail.
     */
    @SerializedName("ApprovedBy")
    private int mApprovedBy;
    @SerializedName("EmployeeId")
    private Long mEmployeeId;
    @SerializedName("IsHalfDay")
    private Boolean mIsHalfDay;
    @SerializedName("isSelected")
    private Boolean mIsSelected;
    @SerializedName("LeaveApplicationId")
    private Long mLeaveApplicationId;
    @SerializedName("LeaveDate")
    private String mLeaveDate;
    @SerializedName("OrgId")
    private Long mOrgId;
    @SerializedName("Status")
    private String mStatus;
    @SerializedName("SubLeaveApplicationId")
    private Long mSubLeaveApplicationId;

    public int getApprovedBy() {
        return mApprovedBy;
    }

    public void setApprovedBy(int ApprovedBy) {
        mApprovedBy = ApprovedBy;
    }

    public Long getEmployeeId() {
        return mEmployeeId;
    }

    public void setEmployeeId(Long EmployeeId) {
        mEmployeeId = EmployeeId;
    }

    /**
     * These getters return the boxed Boolean, so a caller testing the value directly in a
     * condition must handle null first or risk a NullPointerException on unboxing.
     */
    public Boolean getIsHalfDay() {
        return mIsHalfDay;
    }

    public void setIsHalfDay(Boolean IsHalfDay) {
        mIsHalfDay = IsHalfDay;
    }

    public Boolean getIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(Boolean IsSelected) {
        mIsSelected = IsSelected;
    }

    public Long getLeaveApplicationId() {
        return mLeaveApplicationId;
    }

    public void setLeaveApplicationId(Long LeaveApplicationId) {
        mLeaveApplicationId = LeaveApplicationId;
    }

    public String getLeaveDate() {
        return mLeaveDate;
    }

    public void setLeaveDate(String LeaveDate) {
        mLeaveDate = LeaveDate;
    }

    public Long getOrgId() {
        return mOrgId;
    }

    public void setOrgId(Long OrgId) {
        mOrgId = OrgId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String Status) {
        mStatus = Status;
    }

    public Long getSubLeaveApplicationId() {
        return mSubLeaveApplicationId;
    }

    public void setSubLeaveApplicationId(Long SubLeaveApplicationId) {
        mSubLeaveApplicationId = SubLeaveApplicationId;
    }

}
