/*
 * Gson holder for a user object in the story tray response, mapping pk, username and
 * profile_pic_url; Viewer extends it, so viewer entries are read with the same keys.
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

public class StoryUser {

    /**
     * Boxed Long, so a missing pk stays null rather than turning into zero.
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
        this.mPk = pk;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        this.mUsername = username;
    }

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.mProfilePicUrl = profilePicUrl;
    }

}
