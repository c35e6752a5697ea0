/*
 * One page of feed items as Gson reads it. A list of MediaItem comes with a paging cursor and a
 * more_available flag.
 */
package com.renvodor.app.models.instagram.home;

import com.google.gson.annotations.SerializedName;
import com.renvodor.app.models.instagram.media.MediaItem;

import java.util.List;

public class FeedModel {

    @SerializedName("items")
    private List<MediaItem> mItems;
    /**
     * An opaque String cursor, and null when the response has none.
     */
    @SerializedName("next_max_id")
    private String mNextMaxId;
    /**
     * Is a Boolean, so an absent key gives null.
     */
    @SerializedName("more_available")
    private Boolean mMoreAvailable;

    public List<MediaItem> getItems() {
        return mItems;
    }

    public void setItems(List<MediaItem> items) {
        mItems = items;
    }

    public String getNextMaxId() {
        return mNextMaxId;
    }

    public void setNextMaxId(String nextMaxId) {
        mNextMaxId = nextMaxId;
    }

    public Boolean getMoreAvailable() {
        return mMoreAvailable;
    }

    public void setMoreAvailable(Boolean moreAvailable) {
        mMoreAvailable = moreAvailable;
    }

}
