/*
 * Gson reads an object's user key into a nested media.User.
 */
package com.renvodor.app.models.instagram.searchresult.place;

import com.google.gson.annotations.SerializedName;
import com.renvodor.app.models.instagram.media.User;

public class In {

    @SerializedName("user")
    private User mUser;

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

}
