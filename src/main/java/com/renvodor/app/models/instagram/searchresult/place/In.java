package com.renvodor.app.models.instagram.searchresult.place;

import com.google.gson.annotations.SerializedName;
import com.renvodor.app.models.instagram.media.User;

import java.util.List;

public class In {

    @SerializedName("user")
    private User mUser;
    @SerializedName("position")
    private List<Double> mPosition;

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public List<Double> getPosition() {
        return mPosition;
    }

    public void setPosition(List<Double> position) {
        this.mPosition = position;
    }

}
