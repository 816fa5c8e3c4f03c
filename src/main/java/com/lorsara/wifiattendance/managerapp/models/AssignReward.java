/*
 * Gson maps the reward reply onto a success flag and the server's message, and the getters hand
 * both back unchanged.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to giving a reward.
 */
public class AssignReward implements Serializable {

    @SerializedName("IsCallSuccessful")
    private boolean IsCallSuccessful;

    @SerializedName("Message")
    private String Message;

    public boolean isCallSuccessful() {
        return IsCallSuccessful;
    }

    public String getMessage() {
        return Message;
    }
}
