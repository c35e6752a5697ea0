/*
 * Top-level result of parsing a media listing with Gson. The items key becomes a List of
 * MediaItem, each parsed along with its nested caption, images, users and comments. The other four
 * keys hold status and count values beside the list.
 */
package com.renvodor.app.models.instagram.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaModel {

    @SerializedName("auto_load_more_enabled")
    private Boolean mAutoLoadMoreEnabled;
    /**
     * Null when the JSON has no items key, and an empty list when it has an empty array; callers
     * must handle both cases.
     */
    @SerializedName("items")
    private List<MediaItem> mItems;
    @SerializedName("more_available")
    private Boolean mMoreAvailable;
    /**
     * The reported count is kept as given; nothing here checks it against the size of items.
     */
    @SerializedName("num_results")
    private Long mNumResults;
    @SerializedName("status")
    private String mStatus;

    /**
     * 
     * @return
     *     The autoLoadMoreEnabled
     */
    public Boolean getAutoLoadMoreEnabled() {
        return mAutoLoadMoreEnabled;
    }

    /**
     * 
     * @param autoLoadMoreEnabled
     *     The auto_load_more_enabled
     */
    public void setAutoLoadMoreEnabled(Boolean autoLoadMoreEnabled) {
        this.mAutoLoadMoreEnabled = autoLoadMoreEnabled;
    }

    /**
     * 
     * @return
     *     The items
     */
    public List<MediaItem> getItems() {
        // Returns the stored list itself, so any change a caller makes to it is seen by every
        // later caller.
        return mItems;
    }

    /**
     * 
     * @param items
     *     The items
     */
    public void setItems(List<MediaItem> items) {
        this.mItems = items;
    }

    /**
     * 
     * @return
     *     The moreAvailable
     */
    public Boolean getMoreAvailable() {
        return mMoreAvailable;
    }

    /**
     * 
     * @param moreAvailable
     *     The more_available
     */
    public void setMoreAvailable(Boolean moreAvailable) {
        this.mMoreAvailable = moreAvailable;
    }

    /**
     * 
     * @return
     *     The numResults
     */
    public Long getNumResults() {
        return mNumResults;
    }

    /**
     * 
     * @param numResults
     *     The num_results
     */
    public void setNumResults(Long numResults) {
        this.mNumResults = numResults;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.mStatus = status;
    }

}
