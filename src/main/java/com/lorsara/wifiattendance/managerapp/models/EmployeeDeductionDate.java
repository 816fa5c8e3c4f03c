/*
 * Holds one dated entry of an employee's deduction detail, with slots for a late-in, absent,
 * early-out and missed-punch date plus in and out times. Gson reads every value from JSON as a raw
 * string.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmployeeDeductionDate {
    /**
     * None of the six Strings is parsed here, and an absent key leaves null. Code that displays or
     * parses these values must handle null in each of them.
     */
    @SerializedName("LateInDate")
    @Expose
    private String lateInDate;
    @SerializedName("AbsentDate")
    @Expose
    private String absentDate;
    /**
     * The keys EarlyoutDate, Intime and Outtime differ in case from their field names. Gson
     * matches keys case-sensitively, so these exact strings must stay.
     */
    @SerializedName("EarlyoutDate")
    @Expose
    private String earlyOutDate;
    @SerializedName("MissPunchDate")
    @Expose
    private String missPunchDate;
    @SerializedName("Intime")
    @Expose
    private String inTime;
    @SerializedName("Outtime")
    @Expose
    private String outTime;
    public String getAbsentDate() {
        return absentDate;
    }

    public void setAbsentDate(String absentDate) {
        this.absentDate = absentDate;
    }

    public String getLateInDate() {
        return lateInDate;
    }

    public void setLateInDate(String lateInDate) {
        this.lateInDate = lateInDate;
    }

    public String getEarlyOutDate() {
        return earlyOutDate;
    }

    public void setEarlyOutDate(String earlyOutDate) {
        this.earlyOutDate = earlyOutDate;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getMissPunchDate() {
        return missPunchDate;
    }

    public void setMissPunchDate(String missPunchDate) {
        this.missPunchDate = missPunchDate;
    }
}
