/*
 * Holds a parsed server reply made of a success flag, a message and a list of DocumentItem
 * entries. Gson fills each field from the JSON key named in its @SerializedName.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentMainModel {
    /**
     * A missing IsCallSuccessful key leaves this primitive at false, so an absent flag reads the
     * same as a failed call.
     */
    @SerializedName("IsCallSuccessful")
    private boolean isCallSuccessful;

    @SerializedName("Message")
    private String message;

    @SerializedName("DocumentsList")
    private ArrayList<DocumentItem> documentsList;

    public boolean isCallSuccessful() {
        return isCallSuccessful;
    }

    public void setCallSuccessful(boolean callSuccessful) {
        isCallSuccessful = callSuccessful;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DocumentItem> getDocumentsList() {
        return documentsList;
    }

    public void setDocumentsList(ArrayList<DocumentItem> documentsList) {
        this.documentsList = documentsList;
    }
}
