/*
 * Wraps the reply to a notification call: a success flag, a message and the list of
 * NotificationData parsed from ListNotificationPublish. The flag is false and the list is null
 * when their keys are missing, so callers should check both before iterating.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationResponse implements Serializable {

        @SerializedName("IsCallSuccessful")
        private boolean IsCallSuccessful;

        @SerializedName("Message")
        private String Message;

       /**
        * The getter returns this stored list itself, not a copy.
        */
       @SerializedName("ListNotificationPublish")
       private ArrayList<NotificationData> ListNotificationPublish;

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

    public ArrayList<NotificationData> getListNotificationPublish() {
        return ListNotificationPublish;
    }

    public void setListNotificationPublish(ArrayList<NotificationData> listNotificationPublish) {
        ListNotificationPublish = listNotificationPublish;
    }
}
