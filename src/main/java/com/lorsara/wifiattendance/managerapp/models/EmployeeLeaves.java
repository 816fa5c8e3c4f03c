package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One employee of the leave timeline with that employee's leave days of the month. The list
 * stays null when "Leaves" is missing.
 */
public class EmployeeLeaves {

    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("EmployeePhoto")
    @Expose
    private String employeePhoto;
    @SerializedName("Leaves")
    @Expose
    private ArrayList<Leaves> leaves;

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public ArrayList<Leaves> getLeaves() {
        return leaves;
    }
}
