package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Month-wise attendance of one employee. The list stays null when "Attendance" is missing.
 */
public class AttendanceResponse implements Serializable {

    @SerializedName("IsCallSuccessful")
    private boolean iscallsuccessful;

    @SerializedName("Attendance")
    private ArrayList<AttendanceEntity> attendance;

    public boolean isIscallsuccessful() {
        return iscallsuccessful;
    }

    public ArrayList<AttendanceEntity> getAttendance() {
        return attendance;
    }
}
