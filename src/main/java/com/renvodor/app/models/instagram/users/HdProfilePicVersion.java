package com.renvodor.app.models.instagram.users;

import com.google.gson.annotations.SerializedName;

public class HdProfilePicVersion {

    @SerializedName("url")
    private String mUrl;
    @SerializedName("width")
    private Long mWidth;
    @SerializedName("height")
    private Long mHeight;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Long getWidth() {
        return mWidth;
    }

    public void setWidth(Long width) {
        mWidth = width;
    }

    public Long getHeight() {
        return mHeight;
    }

    public void setHeight(Long height) {
        mHeight = height;
    }

}
