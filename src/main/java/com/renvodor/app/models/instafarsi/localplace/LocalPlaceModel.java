/*
 * A flattened row for one media entry that holds the code, caption, counts, author and file URL,
 * filled through setters with no JSON mapping. It has no pk, video, ads, title, mode or data
 * fields.
 */
package com.renvodor.app.models.instafarsi.localplace;

public class LocalPlaceModel {

    private String mId;
    private String mCode;
    private String mPhoto;
    private String mCaption;
    /**
     * The counts are Strings, so an unset count is null and comparisons need parsing first.
     */
    private String mLikeCount;
    private String mCommentCount;
    private String mViewCount;
    private String mUserName;
    private String mUserPk;
    private String mUserLogo;
    private String mFileUrl;
    /**
     * Stays 0 and false respectively until set.
     */
    private int mMediaType;
    private boolean mHasLike;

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

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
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

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public boolean isHasLike() {
        return mHasLike;
    }

    public void setHasLike(boolean hasLike) {
        mHasLike = hasLike;
    }

}
