/*
 * One page of followers as Gson reads it. A list of FollowersUser comes with a paging cursor and a
 * big_list flag, and the Boolean stays null when its key is missing.
 */
package com.renvodor.app.models.instagram.followers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowersModel {

    @SerializedName("users")
    private List<FollowersUser> mUsers;
    /**
     * An opaque String cursor that is null when the response has no further page.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;
    @SerializedName("big_list")
    private Boolean mBigList;

    public List<FollowersUser> getUsers() {
        return mUsers;
    }

    public void setUsers(List<FollowersUser> users) {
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
