/*
 * Gson data holder for one advertisement entry. Each field is filled from the JSON key named in
 * its SerializedName annotation, and the getters and setters only read and write those fields. It
 * is the element type of AdvertiseModel's Items list.
 */
package com.renvodor.app.models.instafarsi.advertise;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class AdvertiseItems {


    /**
     * Primitive int fields read as 0 when their key is missing from the JSON, so an absent value
     * looks the same as an explicit 0. String fields stay null instead.
     */
    @SerializedName("double_tap")
    private int mDoubleTap;
    @SerializedName("data")
    private String mData;
    @SerializedName("id")
    private int mId;
    @SerializedName("isActive")
    private int mIsActive;
    @SerializedName("mediaType")
    private int mMediaType;
    @SerializedName("mode")
    private String mMode;
    @SerializedName("photo")
    private String mPhoto;
    @SerializedName("sort")
    private int mSort;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("video")
    private String mVideo;

    public int getDoubleTap() {
        return mDoubleTap;
    }

    public void setDoubleTap(int doubleTap) {
        mDoubleTap = doubleTap;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Returns the raw integer from "isActive". Nothing here converts it to a boolean.
     */
    public int getIsActive() {
        return mIsActive;
    }

    public void setIsActive(int isActive) {
        mIsActive = isActive;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public int getSort() {
        return mSort;
    }

    public void setSort(int sort) {
        mSort = sort;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String video) {
        mVideo = video;
    }

}
