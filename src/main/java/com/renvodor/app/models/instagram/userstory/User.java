package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("pk")
    private Long mPk;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("full_name")
    private String mFullName;
    @SerializedName("profile_pic_url")
    private String mProfilePicUrl;
    @SerializedName("friendship_status")
    private FriendshipStatus mFriendshipStatus;

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        mProfilePicUrl = profilePicUrl;
    }

    public FriendshipStatus getFriendshipStatus() {
        return mFriendshipStatus;
    }

    public void setFriendshipStatus(FriendshipStatus friendshipStatus) {
        mFriendshipStatus = friendshipStatus;
    }

}
