/*
 * Wraps a list of EmpDeduction records with a total count, a success flag and a message, all read
 * by Gson from one reply.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmpDeductionSummaryResponse implements Serializable {

    @SerializedName("EmpDeductions")
    @Expose
    private ArrayList<EmpDeduction> empDeductions = null;

    /**
     * TotalRecords comes from its own JSON key, and nothing here ties it to the size of the
     * EmpDeductions list.
     */
    @SerializedName("TotalRecords")
    @Expose
    private Integer totalRec ;

    /**
     * This is a boxed Boolean, so an absent key yields null rather than false. A check such as if
     * (getIsCallSuccessful()) then throws NullPointerException.
     */
    @SerializedName("IsCallSuccessful")
    @Expose
    private Boolean isCallSuccessful;
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getTotalRec() {
        return totalRec;
    }

    public void setTotalRec(Integer totalRec) {
        this.totalRec = totalRec;
    }

    public ArrayList<EmpDeduction> getEmpDeductions() {
        return empDeductions;
    }

    public void setEmpDeductions(ArrayList<EmpDeduction> empDeductions) {
        this.empDeductions = empDeductions;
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
