/*
 * Holds the top-level JSON reply for one account lookup: Gson fills the nested account record and
 * the status string, and leaves each null when its key is absent.
 */
package com.renvodor.app.models.instagram.users;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    @SerializedName("user")
    private UserItems mUser;
    @SerializedName("status")
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public UserItems getUser() {
        return mUser;
    }

    public void setUser(UserItems user) {
        mUser = user;
    }

}
