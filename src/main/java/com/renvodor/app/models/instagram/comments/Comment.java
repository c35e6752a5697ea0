/*
 * Gson maps one comment object here: the Long pk, the text, the created_at number and a nested
 * media.User. The wrapper types stay null when a key is missing.
 */
package com.renvodor.app.models.instagram.comments;

import com.google.gson.annotations.SerializedName;
import com.renvodor.app.models.instagram.media.User;

public class Comment {

    @SerializedName("pk")
    private Long mPk;
    @SerializedName("text")
    private String mText;
    /**
     * A null return, rather than 0, means the key was absent.
     */
    @SerializedName("created_at")
    private Long mCreatedAt;
    /**
     * Gson parses this nested object with the same media.User mapping that likers and In use.
     */
    @SerializedName("user")
    private User mUser;

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Long createdAt) {
        mCreatedAt = createdAt;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

}
