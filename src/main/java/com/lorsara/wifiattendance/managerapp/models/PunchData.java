/*
 * Holds one employee's punch record as Gson reads it from JSON: in and out times and coordinates,
 * distances, office-area flags, leave and absence flags, late and early markers, team, location,
 * photo path and leave details. Its fields largely repeat Leavedata's, but several JSON keys
 * differ in case and wording (inTimelat, inTime and outTime here against InLat, InTime and OutTime
 * there). As a result, a JSON object shaped for one class leaves those fields null in the other.
 * All accessors store and return values unchanged, and Serializable lets the record go through
 * Java serialization.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PunchData implements Serializable {

    @SerializedName("AttendanceId")
    private int AttendanceId;

    @SerializedName("EmployeeId")
    private int EmployeeId;

    @SerializedName("EmployeeName")
    private String EmployeeName;

    /**
     * Coordinates come from the keys inTimelat and inTimelong, which Gson matches
     * case-sensitively, and are kept as strings that callers must parse before use.
     */
    @SerializedName("inTimelat")
    private String InLat;

    @SerializedName("inTimelong")
    private String InLong;

    @SerializedName("LeaveApplicationId")
    private int LeaveApplicationId;

    /**
     * Distances are doubles; a missing key leaves 0.0, which looks the same as a real zero
     * distance.
     */
    @SerializedName("InDistance")
    private double InDistance;

    @SerializedName("OutDistance")
    private double OutDistance;

    @SerializedName("outTimelat")
    private String OutLat;

    @SerializedName("outTimelong")
    private String OutLong;

    /**
     * Times are strings in whatever format the JSON carries; this class neither parses nor
     * validates them.
     */
    @SerializedName("inTime")
    private String InTime;

    @SerializedName("outTime")
    private String OutTime;

    /**
     * The field name starts with is, so the accessors are isLeave and setLeave; isAbsent follows
     * the same pattern.
     */
    @SerializedName("isLeave")
    private boolean isLeave;

    @SerializedName("isAbsent")
    private boolean isAbsent;

    @SerializedName("Location")
    private String Location;

    /**
     * Boolean flags default to false, so a record without latePunch or earlyOut reads as on time.
     */
    @SerializedName("latePunch")
    private boolean latePunch;

    @SerializedName("earlyOut")
    private boolean earlyOut;

    @SerializedName("InOfficeArea")
    private boolean InOfficeArea;

    @SerializedName("OutOfficeArea")
    private boolean OutOfficeArea;

    @SerializedName("Time")
    private String Time;

    @SerializedName("PhotoPath")
    private String PhotoPath;

    /**
     * Starts as "0". Gson creates the object through the implicit no-argument constructor, so the
     * initializer runs and the value stays "0" when the JSON has no NumberOfLeaves key.
     */
    @SerializedName("NumberOfLeaves")
    private String NumberOfLeaves = "0";


    @SerializedName("ApplicationDate")
    private String ApplicationDate;

    private String addressIn, addressOut;

    /**
     * The same array is stored and returned, without copying.
     */
    @SerializedName("LeaveTypes")
    private String[] LeaveTypes;

    /**
     * Team and Location are plain strings read from the keys Team and Location; both are null when
     * missing.
     */
    @SerializedName("Team")
    private String Team;

    public String getTeam() {
        return Team;
    }

    public void setTeam(String team) {
        Team = team;
    }

    public boolean isLeave() {
        return isLeave;
    }

    public void setLeave(boolean leave) {
        isLeave = leave;
    }

    public boolean isAbsent() {
        return isAbsent;
    }

    public void setAbsent(boolean absent) {
        isAbsent = absent;
    }

    public boolean isLatePunch() {
        return latePunch;
    }

    public void setLatePunch(boolean latePunch) {
        this.latePunch = latePunch;
    }

    public boolean isEarlyOut() {
        return earlyOut;
    }

    public void setEarlyOut(boolean earlyOut) {
        this.earlyOut = earlyOut;
    }

    public String[] getLeaveTypes() {
        return LeaveTypes;
    }

    public void setLeaveTypes(String[] leaveTypes) {
        LeaveTypes = leaveTypes;
    }

    public int getLeaveApplicationId() {
        return LeaveApplicationId;
    }

    public void setLeaveApplicationId(int leaveApplicationId) {
        LeaveApplicationId = leaveApplicationId;
    }

    public String getNumberOfLeaves() {
        return NumberOfLeaves;
    }

    public void setNumberOfLeaves(String numberOfLeaves) {
        NumberOfLeaves = numberOfLeaves;
    }

    public String getApplicationDate() {
        return ApplicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        ApplicationDate = applicationDate;
    }

    public String getAddressIn() {
        return addressIn;
    }

    public void setAddressIn(String addressIn) {
        this.addressIn = addressIn;
    }

    public String getAddressOut() {
        return addressOut;
    }

    public void setAddressOut(String addressOut) {
        this.addressOut = addressOut;
    }

    public double getInDistance() {
        return InDistance;
    }

    public void setInDistance(double inDistance) {
        InDistance = inDistance;
    }

    public double getOutDistance() {
        return OutDistance;
    }

    public void setOutDistance(double outDistance) {
        OutDistance = outDistance;
    }

    public int getAttendanceId() {
        return AttendanceId;
    }

    public void setAttendanceId(int attendanceId) {
        AttendanceId = attendanceId;
    }

    public String getInLat() {
        return InLat;
    }

    public void setInLat(String inLat) {
        InLat = inLat;
    }

    public String getInLong() {
        return InLong;
    }

    public void setInLong(String inLong) {
        InLong = inLong;
    }

    public boolean isInOfficeArea() {
        return InOfficeArea;
    }

    public void setInOfficeArea(boolean inOfficeArea) {
        InOfficeArea = inOfficeArea;
    }

    public String getInTime() {
        return InTime;
    }

    public void setInTime(String inTime) {
        InTime = inTime;
    }

    public String getOutLat() {
        return OutLat;
    }

    public void setOutLat(String outLat) {
        OutLat = outLat;
    }

    public String getOutLong() {
        return OutLong;
    }

    public void setOutLong(String outLong) {
        OutLong = outLong;
    }

    public boolean isOutOfficeArea() {
        return OutOfficeArea;
    }

    public void setOutOfficeArea(boolean outOfficeArea) {
        OutOfficeArea = outOfficeArea;
    }

    public String getOutTime() {
        return OutTime;
    }

    public void setOutTime(String outTime) {
        OutTime = outTime;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(int employeeId) {
        EmployeeId = employeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }
}
