package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

public class Candidate {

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
        this.mUrl = url;
    }

    public Long getWidth() {
        return mWidth;
    }

    public void setWidth(Long width) {
        this.mWidth = width;
    }

    public Long getHeight() {
        return mHeight;
    }

    public void setHeight(Long height) {
        this.mHeight = height;
    }

}
