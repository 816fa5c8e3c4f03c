package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One day of an employee's month. InTime and OutTime are kept as the server sends them,
 * "yyyy-MM-dd'T'HH:mm:ss" in UTC; getIntime and getOuttime turn them into Calendars through
 * Utils.getDateFromString, which gives null for a missing or unparseable value. A leave day
 * without a punch comes with an empty InTime; getIntime then gives the day itself (Date, 00:00
 * UTC).
 */
public class AttendanceEntity implements Serializable {

    @SerializedName("InTime")
    private String intime;

    @SerializedName("Date")
    private String date;

    @SerializedName("OutTime")
    private String outtime;

    @SerializedName("Remark")
    private String remark;

    /**
     * Worked time as a percentage of a 540-minute day.
     */
    @SerializedName("Progress")
    private int progress;

    @SerializedName("PresentHours")
    private String presentHours;

    public Calendar getIntime() {
        return Utils.getDateFromString(intime == null || intime.equals("") ? date : intime);
    }

    public String getInTime() {
        return intime;
    }

    public String getDate() {
        return date;
    }

    public Calendar getOuttime() {
        return Utils.getDateFromString(outtime);
    }

    public String getOutTime() {
        return outtime;
    }

    public String getRemark() {
        return remark;
    }

    public int getProgress() {
        return progress;
    }

    public String getPresentHours() {
        return presentHours;
    }
}
