/*
 * Gson holder for one JSON object with a "url" key; Gson sets mUrl, and the accessors read or
 * replace it.
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

public class Candidate {

    @SerializedName("url")
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

}
