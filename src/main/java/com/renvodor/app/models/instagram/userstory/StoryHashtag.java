/*
 * Maps one hashtag entry placed on a story item: the nested tag plus its position, size and
 * rotation, which Gson parses as nullable Doubles.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

public class StoryHashtag {

    @SerializedName("hashtag")
    private Hashtag mHashtag;
    /**
     * is_pinned is read as a Long, not a Boolean, so a JSON true or false here fails to parse, and
     * callers compare it with a number.
     */
    @SerializedName("is_pinned")
    private Long mIsPinned;
    /**
     * x, y, width, height and rotation are stored exactly as received; nothing here scales them or
     * checks their ranges.
     */
    @SerializedName("x")
    private Double mX;
    @SerializedName("y")
    private Double mY;
    @SerializedName("width")
    private Double mWidth;
    @SerializedName("height")
    private Double mHeight;
    @SerializedName("rotation")
    private Double mRotation;

    public Hashtag getHashtag() {
        return mHashtag;
    }

    public void setHashtag(Hashtag hashtag) {
        mHashtag = hashtag;
    }

    public Double getHeight() {
        return mHeight;
    }

    public void setHeight(Double height) {
        mHeight = height;
    }

    public Long getIsPinned() {
        return mIsPinned;
    }

    public void setIsPinned(Long isPinned) {
        mIsPinned = isPinned;
    }

    public Double getRotation() {
        return mRotation;
    }

    public void setRotation(Double rotation) {
        mRotation = rotation;
    }

    public Double getWidth() {
        return mWidth;
    }

    public void setWidth(Double width) {
        mWidth = width;
    }

    public Double getX() {
        return mX;
    }

    public void setX(Double x) {
        mX = x;
    }

    public Double getY() {
        return mY;
    }

    public void setY(Double y) {
        mY = y;
    }

}
