/*
 * Groups the story items of one user, parsed by Gson from an element of StoryModel's "tray" array,
 * together with reply, reshare, mute and ranking values. Gson assigns the fields by their
 * @SerializedName keys, and the items list is the link down to StoryItem with its mentions and
 * media. The class has no logic, validation or defaults, so each accessor passes the parsed value
 * through unchanged.
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryTray {

    @SerializedName("can_reply")
    private Boolean mCanReply;
    @SerializedName("can_reshare")
    private Boolean mCanReshare;
    @SerializedName("has_besties_media")
    private Boolean mHasBestiesMedia;
    /**
     * The tray id is a Long, unlike StoryItem's String id, so matching the two needs a conversion.
     */
    @SerializedName("id")
    private Long mId;
    /**
     * The JSON key is "items" while the field is mStoryItems and the accessors are getItems and
     * setItems. Gson goes only by the key.
     */
    @SerializedName("items")
    private List<StoryItem> mStoryItems;
    @SerializedName("latest_reel_media")
    private Long mLatestReelMedia;
    @SerializedName("muted")
    private Boolean mMuted;
    @SerializedName("prefetch_count")
    private Long mPrefetchCount;
    @SerializedName("ranked_position")
    private Long mRankedPosition;
    /**
     * This field is declared Double, unlike the Long ranking fields, so a fractional JSON value is
     * kept intact.
     */
    @SerializedName("seen")
    private Double mSeen;
    @SerializedName("seen_ranked_position")
    private Long mSeenRankedPosition;
    @SerializedName("user")
    private StoryUser mStoryUser;

    public Boolean getCanReply() {
        return mCanReply;
    }

    public void setCanReply(Boolean canReply) {
        this.mCanReply = canReply;
    }

    public Boolean getCanReshare() {
        return mCanReshare;
    }

    public void setCanReshare(Boolean canReshare) {
        this.mCanReshare = canReshare;
    }

    public Boolean getHasBestiesMedia() {
        return mHasBestiesMedia;
    }

    public void setHasBestiesMedia(Boolean hasBestiesMedia) {
        this.mHasBestiesMedia = hasBestiesMedia;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public List<StoryItem> getItems() {
        return mStoryItems;
    }

    public void setItems(List<StoryItem> storyItems) {
        this.mStoryItems = storyItems;
    }

    public Long getLatestReelMedia() {
        return mLatestReelMedia;
    }

    public void setLatestReelMedia(Long latestReelMedia) {
        this.mLatestReelMedia = latestReelMedia;
    }

    public Boolean getMuted() {
        return mMuted;
    }

    public void setMuted(Boolean muted) {
        this.mMuted = muted;
    }

    public Long getPrefetchCount() {
        return mPrefetchCount;
    }

    public void setPrefetchCount(Long prefetchCount) {
        this.mPrefetchCount = prefetchCount;
    }

    public Long getRankedPosition() {
        return mRankedPosition;
    }

    public void setRankedPosition(Long rankedPosition) {
        this.mRankedPosition = rankedPosition;
    }

    public Double getSeen() {
        return mSeen;
    }

    public void setSeen(Double seen) {
        this.mSeen = seen;
    }

    public Long getSeenRankedPosition() {
        return mSeenRankedPosition;
    }

    public void setSeenRankedPosition(Long seenRankedPosition) {
        this.mSeenRankedPosition = seenRankedPosition;
    }

    public StoryUser getUser() {
        return mStoryUser;
    }

    public void setUser(StoryUser storyUser) {
        this.mStoryUser = storyUser;
    }

}
