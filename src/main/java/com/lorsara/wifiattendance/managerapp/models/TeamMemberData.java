/*
 * Holds one team member as Gson maps it: employee id, full name, photo string and a Selected flag
 * that setSelected can change after parsing. The class is Serializable, so TeammembersResponse
 * lists of it can be serialized.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamMemberData implements Serializable {

    @SerializedName("EmployeeId")
    private int EmployeeId;
    @SerializedName("FullName")
    private String FullName;
    @SerializedName("Selected")
    private boolean Selected;
    /**
     * Unlike its neighbours, this Java field is lower-case; the JSON key still comes from the
     * annotation.
     */
    @SerializedName("EmployeePhoto")
    private String employeePhoto;

    public int getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(int employeeId) {
        EmployeeId = employeeId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public String getEmployeePhoto() {
        return employeePhoto;
    }

    public void setEmployeePhoto(String employeePhoto) {
        this.employeePhoto = employeePhoto;
    }
}
