/*
 * Carries one employee's reward summary from Gson: bronze, silver and gold counts, the name and
 * photo, and a list of MonthlyReward entries. The counts are boxed Long values, so a key missing
 * from the JSON leaves the field null rather than 0. Unboxing such a null in long arithmetic
 * throws a NullPointerException.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardsData {
    @SerializedName("BronzeCount")
    private Long mBronzeCount;
    @SerializedName("EmployeeName")
    private String mEmployeeName;
    /**
     * Typed as Object, so Gson fills it with whatever its generic mapping yields for the JSON
     * value, such as a String, a map or null.
     */
    @SerializedName("EmployeePhoto")
    private Object mEmployeePhoto;
    @SerializedName("GoldCount")
    private Long mGoldCount;
    @SerializedName("MonthlyRewards")
    private List<MonthlyReward> mMonthlyRewards;
    @SerializedName("SilverCount")
    private Long mSilverCount;

    public Long getBronzeCount() {
        return mBronzeCount;
    }

    public void setBronzeCount(Long BronzeCount) {
        mBronzeCount = BronzeCount;
    }

    public String getEmployeeName() {
        return mEmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        mEmployeeName = EmployeeName;
    }

    public Object getEmployeePhoto() {
        return mEmployeePhoto;
    }

    public void setEmployeePhoto(Object EmployeePhoto) {
        mEmployeePhoto = EmployeePhoto;
    }

    public Long getGoldCount() {
        return mGoldCount;
    }

    public void setGoldCount(Long GoldCount) {
        mGoldCount = GoldCount;
    }

    public List<MonthlyReward> getMonthlyRewards() {
        return mMonthlyRewards;
    }

    public void setMonthlyRewards(List<MonthlyReward> MonthlyRewards) {
        mMonthlyRewards = MonthlyRewards;
    }

    public Long getSilverCount() {
        return mSilverCount;
    }

    public void setSilverCount(Long SilverCount) {
        mSilverCount = SilverCount;
    }

}
