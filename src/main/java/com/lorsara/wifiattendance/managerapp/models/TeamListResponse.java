/*
 * Describes one team as Gson maps it from JSON: ids for the team, organization, team head and
 * creator, plus the team and head names, a photo string, a color string and an entry date. The
 * date, photo and color stay as raw strings, and this class does no parsing, formatting or color
 * decoding of them. Int ids fall back to 0, and strings to null, when their keys are missing.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamListResponse implements Serializable {


    @SerializedName("EntryBy")
    private int EntryBy;
    @SerializedName("EntryDate")
    private String EntryDate;
    @SerializedName("OrgId")
    private int OrgId;
    /**
     * TeamHead and TeamHeadName are separate payload keys; setting one never updates the other.
     */
    @SerializedName("TeamHead")
    private int TeamHead;
    @SerializedName("TeamHeadName")
    private String TeamHeadName;
    @SerializedName("TeamId")
    private int TeamId;
    @SerializedName("TeamName")
    private String TeamName;
    @SerializedName("TeamPhoto")
    private String TeamPhoto;
    @SerializedName("TeamColor")
    private String TeamColor;

    public String getTeamColor() {
        return TeamColor;
    }

    public void setTeamColor(String teamColor) {
        TeamColor = teamColor;
    }

    public String getTeamPhoto() {
        return TeamPhoto;
    }

    public void setTeamPhoto(String teamPhoto) {
        TeamPhoto = teamPhoto;
    }

    public int getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(int entryBy) {
        EntryBy = entryBy;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public int getOrgId() {
        return OrgId;
    }

    public void setOrgId(int orgId) {
        OrgId = orgId;
    }

    public int getTeamHead() {
        return TeamHead;
    }

    public void setTeamHead(int teamHead) {
        TeamHead = teamHead;
    }

    public String getTeamHeadName() {
        return TeamHeadName;
    }

    public void setTeamHeadName(String teamHeadName) {
        TeamHeadName = teamHeadName;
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
}
