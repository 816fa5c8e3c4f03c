package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a document list. EntryDate starts with "yyyy-MM-dd". DocumentLink is the URL
 * the file is downloaded from and DocumentPath the file name it is saved under.
 */
public class DocumentItem {

    @SerializedName("DocumentId")
    private int documentId;

    @SerializedName("DocumentHeading")
    private String documentHeading;

    @SerializedName("UploadedBy")
    private String uploadedBy;

    @SerializedName("AssignedTo")
    private String assignedTo;

    @SerializedName("EntryDate")
    private String entryDate;

    @SerializedName("DocumentLink")
    private String documentLink;

    @SerializedName("DocumentPath")
    private String documentPath;

    public int getDocumentId() {
        return documentId;
    }

    public String getDocumentHeading() {
        return documentHeading;
    }

    public String getUploadedBy() {
        return uploadedBy;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getDocumentLink() {
        return documentLink;
    }

    public String getDocumentPath() {
        return documentPath;
    }
}
