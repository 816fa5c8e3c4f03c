/*
 * Wraps a list of EmployeeLeaves records with a success flag and a message from one reply.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaveSummaryResponse{

    @SerializedName("EmployeeLeaves")
    @Expose
    private ArrayList<EmployeeLeaves> employeeLeaves = null;
    /**
     * This is a boxed Boolean, so an absent key gives null, and unboxing with if
     * (getIsCallSuccessful()) then throws NullPointerException. The primitive flags in some other
     * models here read false instead.
     */
    @SerializedName("IsCallSuccessful")
    @Expose
    private Boolean isCallSuccessful;
    @SerializedName("Message")
    @Expose
    private String message;


    public ArrayList<EmployeeLeaves> getEmployeeLeaves() {
        return employeeLeaves;
    }

    public void setEmployeeLeaves(ArrayList<EmployeeLeaves> employeeLeaves) {
        this.employeeLeaves = employeeLeaves;
    }

    public Boolean getIsCallSuccessful() {
        return isCallSuccessful;
    }

    public void setIsCallSuccessful(Boolean isCallSuccessful) {
        this.isCallSuccessful = isCallSuccessful;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
