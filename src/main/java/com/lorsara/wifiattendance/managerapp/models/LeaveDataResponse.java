/*
 * Carries two Leavedata lists from one reply, leave applications and absentees, together with a
 * success flag and a message, parsed by Gson through the named JSON keys.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LeaveDataResponse implements Serializable{


    @SerializedName("IsCallSuccessful")
    private boolean IsCallSuccessful;

    @SerializedName("Message")
    private String Message;

    @SerializedName("Applications")
    private ArrayList<Leavedata> Applications;

    /**
     * The key is spelled AbsentiesList and must match the JSON exactly. An absent key makes the
     * getter return null rather than an empty list.
     */
    @SerializedName("AbsentiesList")
    private ArrayList<Leavedata> AbsentiesList;

    public boolean isCallSuccessful() {
        return IsCallSuccessful;
    }

    public void setCallSuccessful(boolean callSuccessful) {
        IsCallSuccessful = callSuccessful;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public ArrayList<Leavedata> getApplications() {
        return Applications;
    }

    public void setApplications(ArrayList<Leavedata> applications) {
        Applications = applications;
    }

    public ArrayList<Leavedata> getAbsentiesList() {
        return AbsentiesList;
    }

    public void setAbsentiesList(ArrayList<Leavedata> absentiesList) {
        AbsentiesList = absentiesList;
    }
}
