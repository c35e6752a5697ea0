/*
 * One page of followings as Gson reads it, with the same shape as FollowersModel but holding
 * FollowingsUser entries.
 */
package com.renvodor.app.models.instagram.followings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowingsModel {

    @SerializedName("users")
    private List<FollowingsUser> mUsers;
    /**
     * An opaque String cursor that is null when the response has no further page.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;
    @SerializedName("big_list")
    private Boolean mBigList;

    public List<FollowingsUser> getUsers() {
        return mUsers;
    }

    public void setUsers(List<FollowingsUser> users) {
        mUsers = users;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

    public void setNextMaxId(String nextMaxId) {
        mNextMaxId = nextMaxId;
    }

    public Boolean getBigList() {
        return mBigList;
    }

    public void setBigList(Boolean bigList) {
        mBigList = bigList;
    }

}
