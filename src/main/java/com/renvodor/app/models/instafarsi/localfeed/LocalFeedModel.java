/*
 * A flattened row for one feed entry that holds media, counts and author fields, filled through
 * setters with no JSON mapping. The boolean flags default to false, the int to 0 and every String
 * to null, so consumers must cope with fields that were never set.
 */
package com.renvodor.app.models.instafarsi.localfeed;

public class LocalFeedModel {

    /**
     * Defaults to false, so a row counts as non-ads unless it is set.
     */
    private boolean mAds;
    private boolean mHasLike;
    /**
     * Stays 0 until set. It holds whatever numeric type the filling code assigns.
     */
    private int mMediaType;
    /**
     * Both pk and id are kept, as separate Strings.
     */
    private String mPk;
    private String mId;
    private String mCode;
    private String mCaption;
    private String mPhoto;
    /**
     * Kept separately from mPhoto and mVideo, so all three can differ for one row.
     */
    private String mFileUrl;
    private String mVideo;
    /**
     * The counts are Strings, so numeric comparisons need parsing first, and an unset count is
     * null rather than zero.
     */
    private String mLikeCount;
    private String mCommentCount;
    private String mViewCount;
    private String mUserName;
    private String mUserPk;
    private String mUserLogo;
    /**
     * mTitle, mMode and mData are free-form Strings with no checks on their content.
     */
    private String mTitle;
    private String mMode;
    private String mData;

    public boolean isAds() {
        return mAds;
    }

    public void setAds(boolean ads) {
        mAds = ads;
    }

    public boolean isHasLike() {
        return mHasLike;
    }

    public void setHasLike(boolean hasLike) {
        mHasLike = hasLike;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public String getPk() {
        return mPk;
    }

    public void setPk(String pk) {
        mPk = pk;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

    public String getLikeCount() {
        return mLikeCount;
    }

    public void setLikeCount(String likeCount) {
        mLikeCount = likeCount;
    }

    public String getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(String commentCount) {
        mCommentCount = commentCount;
    }

    public String getViewCount() {
        return mViewCount;
    }

    public void setViewCount(String viewCount) {
        mViewCount = viewCount;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserPk() {
        return mUserPk;
    }

    public void setUserPk(String userPk) {
        mUserPk = userPk;
    }

    public String getUserLogo() {
        return mUserLogo;
    }

    public void setUserLogo(String userLogo) {
        mUserLogo = userLogo;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

}
