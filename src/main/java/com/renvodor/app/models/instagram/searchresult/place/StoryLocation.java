/*
 * Holds one positioned location element that Gson parses from JSON: a nested Location plus its
 * height, width, x, y and rotation. Gson fills the fields directly through their @SerializedName
 * keys, and the getters and setters only read and replace them.
 */
package com.renvodor.app.models.instagram.searchresult.place;

import com.google.gson.annotations.SerializedName;

public class StoryLocation {

    /**
     * The geometry values are boxed Doubles, so a key missing from the JSON leaves null rather
     * than 0.0. Unbox them only after a null check.
     */
    @SerializedName("height")
    private Double mHeight;
    /**
     * This field is declared Long, so the JSON value must be numeric for Gson to parse it.
     */
    @SerializedName("is_pinned")
    private Long mIsPinned;
    @SerializedName("location")
    private Location mLocation;
    @SerializedName("rotation")
    private Double mRotation;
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

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        this.mLocation = location;
    }

    public Double getRotation() {
        return mRotation;
    }

    public void setRotation(Double rotation) {
        this.mRotation = rotation;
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
