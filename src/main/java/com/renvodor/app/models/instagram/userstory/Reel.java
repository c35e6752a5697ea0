/*
 * Maps one story reel's JSON: reel-level values, the posting user and an ordered list of media
 * entries, each parsed by Gson into its own type. The items list keeps the JSON array's order, and
 * an absent key leaves any field null.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reel {

    /**
     * seen is parsed as a Double, so a fractional JSON number is kept as is; unboxing a null here
     * throws NullPointerException.
     */
    @SerializedName("seen")
    private Double mSeen;
    @SerializedName("id")
    private Long mId;
    @SerializedName("expiring_at")
    private Long mExpiringAt;
    @SerializedName("latest_reel_media")
    private Long mLatestReelMedia;
    @SerializedName("can_reply")
    private Boolean mCanReply;
    @SerializedName("can_reshare")
    private Boolean mCanReshare;
    /**
     * Holds the entries in the JSON array's order; null if the key is absent and empty for [], so
     * check both before taking element 0.
     */
    @SerializedName("items")
    private List<Item> mItems;
    @SerializedName("prefetch_count")
    private Long mPrefetchCount;
    @SerializedName("user")
    private User mUser;

    public Boolean getCanReply() {
        return mCanReply;
    }

    public void setCanReply(Boolean canReply) {
        mCanReply = canReply;
    }

    public Boolean getCanReshare() {
        return mCanReshare;
    }

    public void setCanReshare(Boolean canReshare) {
        mCanReshare = canReshare;
    }

    public Long getExpiringAt() {
        return mExpiringAt;
    }

    public void setExpiringAt(Long expiringAt) {
        mExpiringAt = expiringAt;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    /**
     * Returns the live list, so removing or reordering elements changes this reel.
     */
    public List<Item> getItems() {
        return mItems;
    }

    public void setItems(List<Item> items) {
        mItems = items;
    }

    public Long getLatestReelMedia() {
        return mLatestReelMedia;
    }

    public void setLatestReelMedia(Long latestReelMedia) {
        mLatestReelMedia = latestReelMedia;
    }

    public Long getPrefetchCount() {
        return mPrefetchCount;
    }

    public void setPrefetchCount(Long prefetchCount) {
        mPrefetchCount = prefetchCount;
    }

    public Double getSeen() {
        return mSeen;
    }

    public void setSeen(Double seen) {
        mSeen = seen;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

}
