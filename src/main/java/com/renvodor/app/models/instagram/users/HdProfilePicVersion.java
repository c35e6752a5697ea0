package com.renvodor.app.models.instagram.users;

import com.google.gson.annotations.SerializedName;

/**
 * Gson holder for one JSON object with a "url" key; the accessors only read and replace mUrl.
 */
public class HdProfilePicVersion {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

}
