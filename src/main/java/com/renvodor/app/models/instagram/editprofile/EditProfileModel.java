/*
 * The response to a profile edit, holding the user object and the status string.
 */
package com.renvodor.app.models.instagram.editprofile;

import com.google.gson.annotations.SerializedName;

public class EditProfileModel {

    /**
     * This User is the sibling class in the editprofile package, not media.User.
     */
    @SerializedName("user")
    private User mUser;
    @SerializedName("status")
    private String mStatus;

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
