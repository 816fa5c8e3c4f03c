/*
 * Holds one notification as Gson reads it: date, image URI, message and header text, plus a
 * numeric id, a numeric type and a read flag. The last three fields are declared after the
 * accessors, which makes no difference to Java or to Gson, since mapping goes by the annotation
 * names. Serializable allows the record to go through Java serialization.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationData implements Serializable {

        @SerializedName("Date")
        private String Date;


        @SerializedName("ImageUri")
        private String ImageUri;

        @SerializedName("Message")
        private String Message;

        @SerializedName("NotificationHeader")
        private String NotificationHeader;

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getImageUri() {
            return ImageUri;
        }

        public void setImageUri(String imageUri) {
            ImageUri = imageUri;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String message) {
            Message = message;
        }

        public String getNotificationHeader() {
            return NotificationHeader;
        }

        public void setNotificationHeader(String notificationHeader) {
            NotificationHeader = notificationHeader;
        }

        public int getNotificationId() {
            return NotificationId;
        }

        public void setNotificationId(int notificationId) {
            NotificationId = notificationId;
        }

        public int getNotificationType() {
            return NotificationType;
        }

        public void setNotificationType(int notificationType) {
            NotificationType = notificationType;
        }

        public boolean isReadStatus() {
            return ReadStatus;
        }

        public void setReadStatus(boolean readStatus) {
            ReadStatus = readStatus;
        }

        /**
         * Read from the key NotificationPublishid, with that exact casing, yet exposed as
         * getNotificationId and setNotificationId; it is 0 when the key is missing.
         */
        @SerializedName("NotificationPublishid")
        private int NotificationId;

        /**
         * An int, so a missing NotificationType key gives 0, which callers cannot tell apart from
         * a real type 0.
         */
        @SerializedName("NotificationType")
        private int NotificationType;

        /**
         * Defaults to false, so a notification without ReadStatus reads as not read.
         */
        @SerializedName("ReadStatus")
        private boolean ReadStatus;



}
