/*
 * Carries one employee's monthly attendance counts and deduction figure as Gson reads them from
 * JSON, plus a nested list of per-date entries parsed into EmployeeDeductionDate objects. Gson
 * matches each field to the key in its @SerializedName, so field and accessor names play no part
 * in parsing.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EmpDeduction implements Serializable {
    /**
     * Every numeric field here is a boxed Integer, so a key that is absent or null in the JSON
     * leaves it null. Unboxing it, as in int m = getMonth(), then throws NullPointerException.
     */
    @SerializedName("Month")
    @Expose
    private Integer month;
    @SerializedName("EmployeeId")
    @Expose
    private Integer employeeId;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("EmployeePhoto")
    @Expose
    private String employeePhoto;
    @SerializedName("UnplannedLeaves")
    @Expose
    private Integer unplannedLeaves;
    @SerializedName("EarlyOuts")
    @Expose
    private Integer earlyOuts;
    @SerializedName("MissPunchOuts")
    @Expose
    private Integer missPunchOuts;
    @SerializedName("Deduction")
    @Expose
    private Integer deduction;
    @SerializedName("LatePunchIn")
    @Expose
    private Integer latePunchIn;

    /**
     * The JSON key EmpDeductionsDate differs from the field name. Renaming the field is harmless,
     * but changing this string stops the list from being parsed and leaves it null.
     */
    @SerializedName("EmpDeductionsDate")
    @Expose
    private ArrayList<EmployeeDeductionDate> employeeDeductionDate;
    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public void setEmployeePhoto(String employeePhoto) {
        this.employeePhoto = employeePhoto;
    }

    public Integer getUnplannedLeaves() {
        return unplannedLeaves;
    }

    public void setUnplannedLeaves(Integer unplannedLeaves) {
        this.unplannedLeaves = unplannedLeaves;
    }

    public Integer getEarlyOuts() {
        return earlyOuts;
    }

    public void setEarlyOuts(Integer earlyOuts) {
        this.earlyOuts = earlyOuts;
    }

    public Integer getMissPunchOuts() {
        return missPunchOuts;
    }

    public void setMissPunchOuts(Integer missPunchOuts) {
        this.missPunchOuts = missPunchOuts;
    }

    public Integer getDeduction() {
        return deduction;
    }

    public void setDeduction(Integer deduction) {
        this.deduction = deduction;
    }

    public Integer getLatePunchIn() {
        return latePunchIn;
    }

    public void setLatePunchIn(Integer latePunchIn) {
        this.latePunchIn = latePunchIn;
    }

    public ArrayList<EmployeeDeductionDate> getEmployeeDeductionDate() {
        return employeeDeductionDate;
    }

    public void setEmployeeDeductionDate(ArrayList<EmployeeDeductionDate> employeeDeductionDate) {
        this.employeeDeductionDate = employeeDeductionDate;
    }
}
