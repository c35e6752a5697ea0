/*
 * A holder of one comment's id, author and text, filled through setters with no JSON mapping. All
 * fields are Strings and stay null until they are set.
 */
package com.renvodor.app.models.instafarsi.localcomments;

public class LocalCommentModel {

    private String mId;
    /**
     * The author's id is kept as a String, unlike the Long pk in Comment's user.
     */
    private String mUserPk;
    private String mUserName;
    private String mUserPhoto;
    private String mCaption;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUserPk() {
        return mUserPk;
    }

    public void setUserPk(String userPk) {
        mUserPk = userPk;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserPhoto() {
        return mUserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        mUserPhoto = userPhoto;
    }

    public String getCaption() {
        return mCaption;
    }

    public void setCaption(String caption) {
        mCaption = caption;
    }

}
