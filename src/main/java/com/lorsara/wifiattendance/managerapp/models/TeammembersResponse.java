/*
 * Wraps one team's header data (its id, name, head and an EmpId) together with the member list
 * Gson fills from "TeamMembersList". The class is Serializable and holds an ArrayList of
 * Serializable TeamMemberData, so the whole response serializes as one object.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TeammembersResponse implements Serializable {


    @SerializedName("EmpId")
    private int EmpId;
    @SerializedName("TeamHead")
    private int TeamHead;
    @SerializedName("TeamId")
    private int TeamId;
    @SerializedName("TeamMembersList")
    private ArrayList<TeamMemberData> TeamMembersList;
    @SerializedName("TeamName")
    private String TeamName;

    public int getEmpId() {
        return EmpId;
    }

    public void setEmpId(int empId) {
        EmpId = empId;
    }

    public int getTeamHead() {
        return TeamHead;
    }

    public void setTeamHead(int teamHead) {
        TeamHead = teamHead;
    }

    public int getTeamId() {
        return TeamId;
    }

    public void setTeamId(int teamId) {
        TeamId = teamId;
    }

    public String getTeamName() {
        return TeamName;
    }

    public void setTeamName(String teamName) {
        TeamName = teamName;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries, or toggling Selected
     * on a member, therefore changes this response. The list is null when the key was absent.
     */
    public ArrayList<TeamMemberData> getTeamMembersList() {
        return TeamMembersList;
    }

    public void setTeamMembersList(ArrayList<TeamMemberData> teamMembersList) {
        TeamMembersList = teamMembersList;
    }
}
