/*
 * Gson holder for the user object in a single user's story response, mapping pk, username and
 * profile_pic_url into private fields.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

public class User {

    /**
     * Boxed Long, so an absent pk is null and not zero; callers must check it before unboxing.
     */
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("profile_pic_url")
    private String mProfilePicUrl;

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

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        mProfilePicUrl = profilePicUrl;
    }

}
