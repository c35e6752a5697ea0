/*
 * Maps one account's JSON object onto fields through Gson, which matches each @SerializedName key
 * rather than the Java field name. Renaming a field is therefore harmless, but editing an
 * annotation string changes what is read. Every scalar is a boxed type, so a key missing from the
 * reply leaves its field null instead of zero or false. The class only stores values: nothing here
 * validates, copies or derives anything, and each getter returns exactly what Gson or a setter put
 * in.
 */
package com.renvodor.app.models.instagram.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserItems {

    @SerializedName("biography")
    private String mBiography;
    @SerializedName("external_url")
    private String mExternalUrl;
    @SerializedName("external_lynx_url")
    private String mExternalLynxUrl;
    /**
     * The Long counts stay null when their key is absent, and unboxing a null, as in long n =
     * getFollowerCount(), throws NullPointerException, so check for null first.
     */
    @SerializedName("follower_count")
    private Long mFollowerCount;
    @SerializedName("following_count")
    private Long mFollowingCount;
    @SerializedName("full_name")
    private String mFullName;
    @SerializedName("has_anonymous_profile_picture")
    private Boolean mHasAnonymousProfilePicture;
    @SerializedName("has_unseen_besties_media")
    private Boolean mHasUnseenBestiesMedia;
    @SerializedName("usertags_count")
    private Long mUsertagsCount;
    @SerializedName("include_direct_blacklist_status")
    private Boolean mIncludeDirectBlacklistStatus;
    @SerializedName("is_business")
    private Boolean mIsBusiness;
    @SerializedName("is_favorite")
    private Boolean mIsFavorite;
    /**
     * The Boolean flags can be true, false or null; if (getIsPrivate()) throws
     * NullPointerException on null, whereas Boolean.TRUE.equals(getIsPrivate()) treats null as
     * false.
     */
    @SerializedName("is_private")
    private Boolean mIsPrivate;
    @SerializedName("is_verified")
    private Boolean mIsVerified;
    @SerializedName("media_count")
    private Long mMediaCount;
    /**
     * pk is read as a Long, so a JSON number with a fractional part, or one outside the long
     * range, makes Gson fail the whole parse instead of storing a partial value.
     */
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("profile_pic_id")
    private String mProfilePicId;
    @SerializedName("profile_pic_url")
    private String mProfilePicUrl;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("auto_expand_chaining")
    private Boolean mAutoExpandChaining;
    /**
     * A nested object that Gson deserializes into its own type; null when the reply has no such
     * key.
     */
    @SerializedName("hd_profile_pic_url_info")
    private HdProfilePicUrlInfo mHdProfilePicUrlInfo;
    /**
     * Gson builds this list from a JSON array: an absent key leaves it null, while [] gives an
     * empty list, so callers should handle both cases.
     */
    @SerializedName("hd_profile_pic_versions")
    private List<HdProfilePicVersion> mHdProfilePicVersions;

    public Boolean getAutoExpandChaining() {
        return mAutoExpandChaining;
    }

    public void setAutoExpandChaining(Boolean autoExpandChaining) {
        mAutoExpandChaining = autoExpandChaining;
    }

    public String getBiography() {
        return mBiography;
    }

    public void setBiography(String biography) {
        mBiography = biography;
    }

    public String getExternalLynxUrl() {
        return mExternalLynxUrl;
    }

    public void setExternalLynxUrl(String externalLynxUrl) {
        mExternalLynxUrl = externalLynxUrl;
    }

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        mExternalUrl = externalUrl;
    }

    /**
     * Returns null rather than zero when the count was not in the reply.
     */
    public Long getFollowerCount() {
        return mFollowerCount;
    }

    public void setFollowerCount(Long followerCount) {
        mFollowerCount = followerCount;
    }

    public Long getFollowingCount() {
        return mFollowingCount;
    }

    public void setFollowingCount(Long followingCount) {
        mFollowingCount = followingCount;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public Boolean getHasAnonymousProfilePicture() {
        return mHasAnonymousProfilePicture;
    }

    public void setHasAnonymousProfilePicture(Boolean hasAnonymousProfilePicture) {
        mHasAnonymousProfilePicture = hasAnonymousProfilePicture;
    }

    public Boolean getHasUnseenBestiesMedia() {
        return mHasUnseenBestiesMedia;
    }

    public void setHasUnseenBestiesMedia(Boolean hasUnseenBestiesMedia) {
        mHasUnseenBestiesMedia = hasUnseenBestiesMedia;
    }

    public HdProfilePicUrlInfo getHdProfilePicUrlInfo() {
        return mHdProfilePicUrlInfo;
    }

    public void setHdProfilePicUrlInfo(HdProfilePicUrlInfo hdProfilePicUrlInfo) {
        mHdProfilePicUrlInfo = hdProfilePicUrlInfo;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every other
     * holder of this object.
     */
    public List<HdProfilePicVersion> getHdProfilePicVersions() {
        return mHdProfilePicVersions;
    }

    /**
     * Stores the caller's list reference as is, so later edits to that list show through this
     * object.
     */
    public void setHdProfilePicVersions(List<HdProfilePicVersion> hdProfilePicVersions) {
        mHdProfilePicVersions = hdProfilePicVersions;
    }

    public Boolean getIncludeDirectBlacklistStatus() {
        return mIncludeDirectBlacklistStatus;
    }

    public void setIncludeDirectBlacklistStatus(Boolean includeDirectBlacklistStatus) {
        mIncludeDirectBlacklistStatus = includeDirectBlacklistStatus;
    }

    public Boolean getIsBusiness() {
        return mIsBusiness;
    }

    public void setIsBusiness(Boolean isBusiness) {
        mIsBusiness = isBusiness;
    }

    public Boolean getIsFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public Boolean getIsPrivate() {
        return mIsPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    public Boolean getIsVerified() {
        return mIsVerified;
    }

    public void setIsVerified(Boolean isVerified) {
        mIsVerified = isVerified;
    }

    public Long getMediaCount() {
        return mMediaCount;
    }

    public void setMediaCount(Long mediaCount) {
        mMediaCount = mediaCount;
    }

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public String getProfilePicId() {
        return mProfilePicId;
    }

    public void setProfilePicId(String profilePicId) {
        mProfilePicId = profilePicId;
    }

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        mProfilePicUrl = profilePicUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public Long getUsertagsCount() {
        return mUsertagsCount;
    }

    public void setUsertagsCount(Long usertagsCount) {
        mUsertagsCount = usertagsCount;
    }

}
