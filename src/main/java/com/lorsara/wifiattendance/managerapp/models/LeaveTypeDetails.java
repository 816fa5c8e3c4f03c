/*
 * Describes one leave type as read from JSON: its id, name, organisation id, description, active
 * flag and entry details.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

public class LeaveTypeDetails {

    @SerializedName("LeaveTypeId")
    private int LeaveTypeId;

    @SerializedName("LeaveTypeName")
    private String LeaveTypeName;

    @SerializedName("OrgId")
    private int OrgId;

    @SerializedName("Description")
    private String Description;

    /**
     * The boolean IsActive is exposed as isActive() and setActive(). An absent key reads as false,
     * so code that checks isActive() treats such a type as inactive.
     */
    @SerializedName("IsActive")
    private boolean IsActive;

    @SerializedName("EntryBy")
    private int EntryBy;

    /**
     * EntryDate stays as raw text. EntryBy and OrgId are ints that read as 0 when their keys are
     * missing.
     */
    @SerializedName("EntryDate")
    private String EntryDate;

    public int getLeaveTypeId() {
        return LeaveTypeId;
    }

    public void setLeaveTypeId(int LeaveTypeId) {
        this.LeaveTypeId = LeaveTypeId;
    }

    public String getLeaveTypeName() {
        return LeaveTypeName;
    }

    public void setLeaveTypeName(String LeaveTypeName) {
        this.LeaveTypeName = LeaveTypeName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public int getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(int entryBy) {
        EntryBy = entryBy;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public int getOrgId() {
        return OrgId;
    }

    public void setOrgId(int orgId) {
        OrgId = orgId;
    }
}
