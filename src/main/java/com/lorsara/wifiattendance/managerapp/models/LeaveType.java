/*
 * Wraps the LeaveTypes array of a reply as a list of LeaveTypeDetails; an absent key leaves the
 * list null.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveType {

    @SerializedName("LeaveTypes")
    private ArrayList<LeaveTypeDetails> LeaveTypes;

    public ArrayList<LeaveTypeDetails> getLeaveTypes() {
        return LeaveTypes;
    }

    public void setLeaveTypes(ArrayList<LeaveTypeDetails> LeaveTypes) {
        this.LeaveTypes = LeaveTypes;
    }

}
