package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply to applying leave. Only the message is shown.
 */
public class LeaveApply implements Serializable {

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
