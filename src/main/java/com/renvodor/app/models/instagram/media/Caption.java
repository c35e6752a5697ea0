/*
 * Holds one caption as Gson maps it from a JSON object. Each field is bound to its snake_case key
 * by @SerializedName, and Gson fills the fields directly by reflection, so parsing does not go
 * through the setters. Every field is a boxed or reference type, so a key that is absent from the
 * JSON, or present as null, leaves its field null rather than zero or false. The nested user
 * object is parsed as a User in the same pass.
 */
package com.renvodor.app.models.instagram.media;

import com.google.gson.annotations.SerializedName;

public class Caption {

    @SerializedName("bit_flags")
    private Long mBitFlags;
    @SerializedName("content_type")
    private String mContentType;
    /**
     * Both creation times are kept as the raw numbers from the JSON; nothing here converts one
     * into the other or checks that they agree.
     */
    @SerializedName("created_at")
    private Long mCreatedAt;
    @SerializedName("created_at_utc")
    private Long mCreatedAtUtc;
    @SerializedName("did_report_as_spam")
    private Boolean mDidReportAsSpam;
    @SerializedName("has_translation")
    private Boolean mHasTranslation;
    @SerializedName("media_id")
    private Long mMediaId;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("text")
    private String mText;
    @SerializedName("type")
    private Long mType;
    /**
     * The user object and user_id are stored independently, so a caption can carry one without the
     * other, and no code here keeps them in sync.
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
     * Returns a Boolean, not a boolean: a caller that unboxes it in an if test gets a
     * NullPointerException when the key was missing.
     */
    public Boolean getDidReportAsSpam() {
        return mDidReportAsSpam;
    }

    public void setDidReportAsSpam(Boolean didReportAsSpam) {
        this.mDidReportAsSpam = didReportAsSpam;
    }

    public Boolean getHasTranslation() {
        return mHasTranslation;
    }

    public void setHasTranslation(Boolean hasTranslation) {
        this.mHasTranslation = hasTranslation;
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
