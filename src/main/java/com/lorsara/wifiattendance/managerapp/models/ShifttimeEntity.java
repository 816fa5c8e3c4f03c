/*
 * Describes one shift as Gson reads it: an id and name, two int times, and the in and out times.
 * The in and out times are stored as the raw JSON strings and turned into Calendar objects only
 * when read. As a result, their setters take a String while their getters return a Calendar.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.lorsara.wifiattendance.managerapp.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class ShifttimeEntity {
    @SerializedName("BreakTime")
    private int breaktime;

    @SerializedName("GraceTime")
    private int gracetime;

    @SerializedName("OutTime")
    private String outtime;

    @SerializedName("InTime")
    private String intime;

    @SerializedName("ShiftName")
    private String shiftname;

    @SerializedName("ShiftId")
    private int shiftid;

    public int getBreaktime() {
        return breaktime;
    }

    public void setBreaktime(int breaktime) {
        this.breaktime = breaktime;
    }

    public int getGracetime() {
        return gracetime;
    }

    public void setGracetime(int gracetime) {
        this.gracetime = gracetime;
    }

    /**
     * Converts on every call through Utils.getDateFromStringShift, so however that helper treats a
     * null or malformed string shows up here at read time, not during Gson parsing.
     */
    public Calendar getOuttime() {
        return Utils.getDateFromStringShift(outtime);
    }

    public void setOuttime(String outtime) {
        this.outtime = outtime;
    }

    public Calendar getIntime() {
        return Utils.getDateFromStringShift(intime);
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getShiftname() {
        return shiftname;
    }

    public void setShiftname(String shiftname) {
        this.shiftname = shiftname;
    }

    public int getShiftid() {
        return shiftid;
    }

    public void setShiftid(int shiftid) {
        this.shiftid = shiftid;
    }
}
