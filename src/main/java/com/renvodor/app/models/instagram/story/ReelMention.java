/*
 * Describes one user mention read from a story item's "reel_mentions" array: the mentioned
 * StoryUser plus the same height, width, x, y, rotation and is_pinned fields as StoryLocation.
 * Gson writes the fields directly, so the setters serve only code that builds or changes a mention
 * after parsing.
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

public class ReelMention {

    @SerializedName("height")
    private Double mHeight;
    @SerializedName("is_pinned")
    private Long mIsPinned;
    @SerializedName("rotation")
    private Double mRotation;
    /**
     * The JSON key is "user" while the accessors are getUser and setUser. Renaming the field is
     * harmless, but changing the key stops Gson filling it.
     */
    @SerializedName("user")
    private StoryUser mStoryUser;
    @SerializedName("width")
    private Double mWidth;
    @SerializedName("x")
    private Double mX;
    @SerializedName("y")
    private Double mY;

    public Double getHeight() {
        return mHeight;
    }

    public void setHeight(Double height) {
        this.mHeight = height;
    }

    public Long getIsPinned() {
        return mIsPinned;
    }

    public void setIsPinned(Long isPinned) {
        this.mIsPinned = isPinned;
    }

    public Double getRotation() {
        return mRotation;
    }

    public void setRotation(Double rotation) {
        this.mRotation = rotation;
    }

    public StoryUser getUser() {
        return mStoryUser;
    }

    public void setUser(StoryUser storyUser) {
        this.mStoryUser = storyUser;
    }

    public Double getWidth() {
        return mWidth;
    }

    public void setWidth(Double width) {
        this.mWidth = width;
    }

    public Double getX() {
        return mX;
    }

    public void setX(Double x) {
        this.mX = x;
    }

    public Double getY() {
        return mY;
    }

    public void setY(Double y) {
        this.mY = y;
    }

}
