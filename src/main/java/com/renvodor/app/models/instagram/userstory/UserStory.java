/*
 * Maps the top-level story reply: a nested reel, a status string and an untyped broadcast value.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

public class UserStory {

    @SerializedName("reel")
    private Reel mReel;
    /**
     * Typed as Object, so Gson gives a map for a JSON object and null for JSON null.
     */
    @SerializedName("broadcast")
    private Object mBroadcast;
    @SerializedName("status")
    private String mStatus;

    public Object getBroadcast() {
        return mBroadcast;
    }

    public void setBroadcast(Object broadcast) {
        mBroadcast = broadcast;
    }

    public Reel getReel() {
        return mReel;
    }

    public void setReel(Reel reel) {
        mReel = reel;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
