/*
 * Gson maps one user search hit here: the Long pk, the username, the full name, the byline and the
 * picture URL. Missing keys leave the fields null.
 */
package com.renvodor.app.models.instagram.search.users;

import com.google.gson.annotations.SerializedName;

public class SearchUser {

    /**
     * Is a Long, so an absent key gives null rather than 0.
     */
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("full_name")
    private String mFullName;
    /**
     * Stored as the raw String from the response, with no parsing.
     */
    @SerializedName("byline")
    private String mByline;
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

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getByline() {
        return mByline;
    }

    public void setByline(String byline) {
        mByline = byline;
    }

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        mProfilePicUrl = profilePicUrl;
    }

}
