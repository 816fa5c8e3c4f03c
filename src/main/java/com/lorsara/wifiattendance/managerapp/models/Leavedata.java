/*
 * Holds one record that Gson fills from a JSON object, using the keys named by the @SerializedName
 * annotations. The record mixes attendance details (in and out times, coordinates, distances,
 * office-area flags, photo path) with leave details (application id, number of leaves, application
 * date, leave types). Every field is reached only through its paired getter and setter, and none
 * of them check or convert values. Implementing Serializable lets a whole record go through Java
 * serialization, which requires every field type, here strings, primitives and a String array, to
 * be serializable as well.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Leavedata implements Serializable {

    @SerializedName("AttendanceId")
    private int AttendanceId;

    @SerializedName("EmployeeId")
    private int EmployeeId;

    @SerializedName("EmployeeName")
    private String EmployeeName;

    @SerializedName("LeaveApplicationId")
    private int LeaveApplicationId;

    /**
     * Distances are doubles, so a JSON number such as 12.5 keeps its fraction; a missing key
     * leaves 0.0.
     */
    @SerializedName("InDistance")
    private double InDistance;

    @SerializedName("OutDistance")
    private double OutDistance;

    @SerializedName("InTime")
    private String InTime;

    @SerializedName("OutTime")
    private String OutTime;

    /**
     * Coordinates are kept as strings rather than numbers, so callers must parse them before doing
     * any arithmetic.
     */
    @SerializedName("InLat")
    private String InLat;

    @SerializedName("InLong")
    private String InLong;

    /**
     * Boolean flags default to false, so a record without InOfficeArea or OutOfficeArea reads as
     * outside the area.
     */
    @SerializedName("InOfficeArea")
    private boolean InOfficeArea;

    @SerializedName("OutLat")
    private String OutLat;

    @SerializedName("OutLong")
    private String OutLong;

    @SerializedName("OutOfficeArea")
    private boolean OutOfficeArea;

    @SerializedName("Time")
    private String Time;

    @SerializedName("PhotoPath")
    private String PhotoPath;

    /**
     * Starts as "0" because Gson builds the object through the implicit no-argument constructor,
     * so field initializers run and the value survives when the JSON has no NumberOfLeaves key;
     * the count is text, not a number.
     */
    @SerializedName("NumberOfLeaves")
    private String NumberOfLeaves = "0";


    @SerializedName("ApplicationDate")
    private String ApplicationDate;

    private String addressIn, addressOut;

    /**
     * setLeaveTypes stores the same array instance that getLeaveTypes later returns, with no copy,
     * so a change made through either reference is seen through the other.
     */
    @SerializedName("LeaveTypes")
    private String[] LeaveTypes;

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
}
