package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Deductions of one employee for a month. The three lists hold the dates as display text; a
 * missing key leaves its list null.
 */
public class DeductionModel {

    @SerializedName("UnPlannedLeaves")
    private List<String> unPlannedLeaves;

    @SerializedName("EarlyOuts")
    private List<String> earlyOuts;

    @SerializedName("LatePunchIn")
    private List<String> latePunchIn;

    @SerializedName("WorkedHours")
    private String workedHours;

    @SerializedName("WorkingHours")
    private String workingHours;

    @SerializedName("Deduction")
    private int deduction;

    public List<String> getUnPlannedLeaves() {
        return unPlannedLeaves;
    }

    public List<String> getEarlyOuts() {
        return earlyOuts;
    }

    public List<String> getLatePunchIn() {
        return latePunchIn;
    }

    public String getWorkedHours() {
        return workedHours;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public int getDeduction() {
        return deduction;
    }
}
