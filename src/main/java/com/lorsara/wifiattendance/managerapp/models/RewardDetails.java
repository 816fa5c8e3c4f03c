/*
 * Holds one reward entry that Gson fills from JSON keys such as "Medal", "RewardForMonth" and
 * "EntryBy", with plain getters and setters and no logic. Each JSON key comes from its
 * @SerializedName, not from the capitalized field name. The Java fields can therefore be renamed
 * freely, but the annotation strings must match the payload exactly.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

public class RewardDetails {
    @SerializedName("EmployeeId")
    private int EmployeeId;
    @SerializedName("EntryBy")
    private int EntryBy;
    @SerializedName("EntryDate")
    private String EntryDate;
    /**
     * Medal is a bare int; when its key is absent from the JSON, Gson leaves it 0, as it does for
     * every int field in this class.
     */
    @SerializedName("Medal")
    private int Medal;
    @SerializedName("OrgId")
    private int OrgId;
    @SerializedName("Remark")
    private String Remark;
    @SerializedName("RewardForMonth")
    private int RewardForMonth;

    public int getMedal() {
        return Medal;
    }

    public void setMedal(int medal) {
        Medal = medal;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(int employeeId) {
        EmployeeId = employeeId;
    }

    public int getOrgId() {
        return OrgId;
    }

    public void setOrgId(int orgId) {
        OrgId = orgId;
    }

    public int getRewardForMonth() {
        return RewardForMonth;
    }

    public void setRewardForMonth(int rewardForMonth) {
        RewardForMonth = rewardForMonth;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public int getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(int entryBy) {
        EntryBy = entryBy;
    }
}
