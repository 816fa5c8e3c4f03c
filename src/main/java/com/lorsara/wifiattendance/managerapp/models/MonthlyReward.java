/*
 * Pairs a month label from the JSON key Month with the list of RewardDetails read from Rewards.
 * The getter hands back the stored list itself, and both fields stay null when their keys are
 * missing.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonthlyReward {

    @SerializedName("Month")
    private String mMonth;

    @SerializedName("Rewards")
    private List<RewardDetails> mRewards;

    public String getMonth() {
        return mMonth;
    }

    public void setMonth(String month) {
        this.mMonth = month;
    }

    public List<RewardDetails> getRewards() {
        return mRewards;
    }

    public void setRewards(List<RewardDetails> rewards) {
        this.mRewards = rewards;
    }
}
