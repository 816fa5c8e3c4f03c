/*
 * Collects several punch lists from one reply: mobile punches, web punches and early punch-outs as
 * Leavedata lists, and late punch-ins as PunchData, plus a Company object, a success flag and a
 * message. Gson fills fields by their @SerializedName keys wherever they are declared, so fields
 * placed below their accessors still parse.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LatePunchResponse implements Serializable {

    @SerializedName("IsCallSuccessful")
    private boolean IsCallSuccessful;

    @SerializedName("Message")
    private String Message;

    public ArrayList<Leavedata> getMobilePunchs() {
        return MobilePunchs;
    }

    public void setMobilePunchs(ArrayList<Leavedata> MobilePunchs) {
        this.MobilePunchs = MobilePunchs;
    }

    /**
     * MobilePunchs, WebPunchs and EarlyPunchOuts all share the Leavedata element type. Any routine
     * that takes an ArrayList<Leavedata> can therefore accept each of the three lists.
     */
    @SerializedName("MobilePunchs")
    private ArrayList<Leavedata> MobilePunchs;



    public ArrayList<Leavedata> getWebPunchs() {
        return WebPunchs;
    }

    public void setWebPunchs(ArrayList<Leavedata> webPunchs) {
        WebPunchs = webPunchs;
    }
    @SerializedName("WebPunchs")
    private ArrayList<Leavedata> WebPunchs;


    public ArrayList<Leavedata> getEarlyPunchOuts() {
        return EarlyPunchOuts;
    }

    public void setEarlyPunchOuts(ArrayList<Leavedata> earlyPunchOuts) {
        EarlyPunchOuts = earlyPunchOuts;
    }

    @SerializedName("EarlyPunchOuts")
    private ArrayList<Leavedata> EarlyPunchOuts;

    public ArrayList<PunchData> getLatePunchIns() {
        return LatePunchIns;
    }

    public void setLatePunchIns(ArrayList<PunchData> latePunchIns) {
        LatePunchIns = latePunchIns;
    }

    @SerializedName("LatePunchIns")
    private ArrayList<PunchData> LatePunchIns;

    public boolean isCallSuccessful() {
        return IsCallSuccessful;
    }

    public void setCallSuccessful(boolean callSuccessful) {
        IsCallSuccessful = callSuccessful;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Unlike the other keys, this one is lower-case "company". Gson matches key case exactly, so a
     * reply that uses "Company" would leave this field null.
     */
    @SerializedName("company")
    private Company company;

}
