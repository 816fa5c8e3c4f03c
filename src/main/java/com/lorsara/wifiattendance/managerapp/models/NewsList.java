/*
 * Gson model for one news or announcement entry: who announced it, created and modified dates as
 * strings, numeric ids, images, a list of paragraphs, sharing targets, a title and a type. Fields
 * use an m prefix (except AnnouncementBy) while the JSON keys come from @SerializedName, and the
 * accessors drop the prefix, so getId returns the value read from NewsAndBlogsId. Serializable
 * lets an entry go through Java serialization, which also requires ImageUrls and whatever objects
 * Gson put in the Object fields to be serializable.
 */
package com.lorsara.wifiattendance.managerapp.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

     public class NewsList implements Serializable {

        @SerializedName("AnnouncementBy")
        private String AnnouncementBy;


        @SerializedName("CreatedDate")
        private String mCreatedDate;

        /**
         * Ids are boxed Long, so a missing key leaves null and callers must check before unboxing
         * to long; the same holds for mOrgId, mShareWith and mTeamId.
         */
        @SerializedName("NewsAndBlogsId")
        private Long mId;

        @SerializedName("Images")
        private ImageUrls mImageUrls;

        @SerializedName("ModifiedDate")
        private String mModifiedDate;

        @SerializedName("OrgId")
        private Long mOrgId;

        /**
         * The paragraphs list is stored and returned as the same instance, so editing the returned
         * list edits this entry.
         */
        @SerializedName("Paragraphs")
        private List<String> mParagraphs;

        @SerializedName("ShareWith")
        private Long mShareWith;

        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map for an
         * object, a list for an array, a Double for a number, a String or a Boolean. Callers must
         * test the type before casting, and the same holds for mTeams.
         */
        @SerializedName("ShareWithWho")
        private Object mShareWithWho;

        @SerializedName("TeamId")
        private Long mTeamId;

        @SerializedName("Teams")
        private Object mTeams;

        @SerializedName("Title")
        private String mTitle;

        @SerializedName("Type")
        private String mType;



   public String getAnnouncementBy() {
       return AnnouncementBy;
   }

   public void setAnnouncementBy(String announcementBy) {
       AnnouncementBy = announcementBy;
   }

   public String getCreatedDate() {
            return mCreatedDate;
        }

        public void setCreatedDate(String createdDate) {
            mCreatedDate = createdDate;
        }

        public Long getId() {
            return mId;
        }

        public void setId(Long id) {
            mId = id;
        }

        public ImageUrls getImageUrls() {
            return mImageUrls;
        }

        public void setImageUrls(ImageUrls imageUrls) {
            mImageUrls = imageUrls;
        }

        public String getModifiedDate() {
            return mModifiedDate;
        }

        public void setModifiedDate(String modifiedDate) {
            mModifiedDate = modifiedDate;
        }

        public Long getOrgId() {
            return mOrgId;
        }

        public void setOrgId(Long orgId) {
            mOrgId = orgId;
        }

        public List<String> getParagraphs() {
            return mParagraphs;
        }

        public void setParagraphs(List<String> paragraphs) {
            mParagraphs = paragraphs;
        }

        public Long getShareWith() {
            return mShareWith;
        }

        public void setShareWith(Long shareWith) {
            mShareWith = shareWith;
        }

        public Object getShareWithWho() {
            return mShareWithWho;
        }

        public void setShareWithWho(Object shareWithWho) {
            mShareWithWho = shareWithWho;
        }

        public Long getTeamId() {
            return mTeamId;
        }

        public void setTeamId(Long teamId) {
            mTeamId = teamId;
        }

        public Object getTeams() {
            return mTeams;
        }

        public void setTeams(Object teams) {
            mTeams = teams;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            mType = type;
        }

}
