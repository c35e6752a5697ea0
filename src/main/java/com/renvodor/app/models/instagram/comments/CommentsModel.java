/*
 * One page of comments as Gson reads it. A list of Comment objects comes with a paging cursor and
 * a more-available flag.
 */
package com.renvodor.app.models.instagram.comments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentsModel {

    @SerializedName("comments")
    private List<Comment> mComments;
    /**
     * The paging cursor is kept as an opaque String, and it is null when the response carries
     * none.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;
    /**
     * Is a Boolean, so an absent key gives null, and unboxing that null would throw.
     */
    @SerializedName("has_more_comments")
    private Boolean mHasMoreComments;

    public List<Comment> getComments() {
        return mComments;
    }

    public void setComments(List<Comment> comments) {
        mComments = comments;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

    public void setNextMaxId(String nextMaxId) {
        mNextMaxId = nextMaxId;
    }

    public Boolean getHasMoreComments() {
        return mHasMoreComments;
    }

    public void setHasMoreComments(Boolean hasMoreComments) {
        mHasMoreComments = hasMoreComments;
    }

}
