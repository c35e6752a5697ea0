/*
 * The user search result as Gson reads it, a list of SearchUser with a has_more flag.
 */
package com.renvodor.app.models.instagram.search.users;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchUserModel {

    @SerializedName("users")
    private List<SearchUser> mUsers;
    /**
     * Is a Boolean, so an absent key gives null.
     */
    @SerializedName("has_more")
    private Boolean mHasMore;

    public List<SearchUser> getUsers() {
        return mUsers;
    }

    public void setUsers(List<SearchUser> users) {
        mUsers = users;
    }

    public Boolean getHasMore() {
        return mHasMore;
    }

    public void setHasMore(Boolean hasMore) {
        mHasMore = hasMore;
    }

}
