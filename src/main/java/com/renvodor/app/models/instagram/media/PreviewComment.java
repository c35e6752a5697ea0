/*
 * Holds one comment from a media item's preview_comments array as Gson parses it, with each field
 * bound to its JSON key by @SerializedName and filled by reflection. It carries the same keys and
 * types as Caption except has_translation, so a change to the shared keys has to be made in both
 * classes. Every field is boxed, so a missing or null key leaves it null.
 */
package com.renvodor.app.models.instagram.media;

import com.google.gson.annotations.SerializedName;

public class PreviewComment {

        @SerializedName("bit_flags")
        private Long mBitFlags;
        @SerializedName("content_type")
        private String mContentType;
        /**
         * created_at and created_at_utc are two separate raw values; nothing here derives one from
         * the other.
         */
        @SerializedName("created_at")
        private Long mCreatedAt;
        @SerializedName("created_at_utc")
        private Long mCreatedAtUtc;
        @SerializedName("did_report_as_spam")
        private Boolean mDidReportAsSpam;
        @SerializedName("media_id")
        private Long mMediaId;
        /**
         * The comment's own pk and the media_id it refers to are independent fields, with no check
         * that media_id matches the parent MediaItem's pk.
         */
        @SerializedName("pk")
        private Long mPk;
        @SerializedName("status")
        private String mStatus;
        @SerializedName("text")
        private String mText;
        @SerializedName("type")
        private Long mType;
        /**
         * user is a nested User parsed in the same pass; user_id is stored separately and may be
         * present while user is null.
         */
        @SerializedName("user")
        private User mUser;
        @SerializedName("user_id")
        private Long mUserId;

        public Long getBitFlags() {
            return mBitFlags;
        }

        public void setBitFlags(Long bitFlags) {
            this.mBitFlags = bitFlags;
        }

        public String getContentType() {
            return mContentType;
        }

        public void setContentType(String contentType) {
            this.mContentType = contentType;
        }

        public Long getCreatedAt() {
            return mCreatedAt;
        }

        public void setCreatedAt(Long createdAt) {
            this.mCreatedAt = createdAt;
        }

        public Long getCreatedAtUtc() {
            return mCreatedAtUtc;
        }

        public void setCreatedAtUtc(Long createdAtUtc) {
            this.mCreatedAtUtc = createdAtUtc;
        }

        /**
         * Unboxing this Boolean in a condition throws a NullPointerException when
         * did_report_as_spam was absent.
         */
        public Boolean getDidReportAsSpam() {
            return mDidReportAsSpam;
        }

        public void setDidReportAsSpam(Boolean didReportAsSpam) {
            this.mDidReportAsSpam = didReportAsSpam;
        }

        public Long getMediaId() {
            return mMediaId;
        }

        public void setMediaId(Long mediaId) {
            this.mMediaId = mediaId;
        }

        public Long getPk() {
            return mPk;
        }

        public void setPk(Long pk) {
            this.mPk = pk;
        }

        public String getStatus() {
            return mStatus;
        }

        public void setStatus(String status) {
            this.mStatus = status;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            this.mText = text;
        }

        public Long getType() {
            return mType;
        }

        public void setType(Long type) {
            this.mType = type;
        }

        public User getUser() {
            return mUser;
        }

        public void setUser(User user) {
            this.mUser = user;
        }

        public Long getUserId() {
            return mUserId;
        }

        public void setUserId(Long userId) {
            this.mUserId = userId;
        }

    }
