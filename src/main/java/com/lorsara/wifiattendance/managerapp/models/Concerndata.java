/*
 * Gson fills one concern row from the reply; approved is the only field with a setter, so it is
 * the one value the app changes after loading.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One employee concern. Action is 1 for attendance, 2 for leave and 3 for anything else.
 * InTime and OutTime are "yyyy/MM/dd'T'HH:mm:ss" in UTC.
 */
public class Concerndata implements Serializable {

    @SerializedName("ConcernId")
    private int concernId;

    @SerializedName("EmployeeName")
    private String employeeName;

    @SerializedName("PhotoLink")
    private String photoLink;

    /**
     * A missing key leaves 0, which is none of the three kinds.
     */
    @SerializedName("Action")
    private int action;

    /**
     * False when the key is missing.
     */
    @SerializedName("Approved")
    private boolean approved;

    /**
     * Kept as text; the slashes in the date part mean a parser set for "yyyy-MM-dd" will not read
     * it.
     */
    @SerializedName("InTime")
    private String inTime;

    @SerializedName("OutTime")
    private String outTime;

    @SerializedName("Comment")
    private String comment;

    public int getConcernId() {
        return concernId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getPhotoLink() {
        return photoLink;
    }

    public int getAction() {
        return action;
    }

    public boolean getApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public String getInTime() {
        return inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getComment() {
        return comment;
    }
}
