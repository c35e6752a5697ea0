/*
 * Models one story media entry that Gson reads from the "items" array of a StoryTray. Image
 * renditions sit in an ImageVersions2 and video renditions in the videoVersions list. mediaType is
 * kept as the raw number with no mapping here, so callers choose between the two themselves.
 * Mentions arrive typed as ReelMention, while captions, hashtags, locations, polls and the viewer
 * cursor stay as untyped Object data. Every field is boxed, so any key missing from the payload
 * reads back as null.
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryItem {

    /**
     * Boxed Booleans are null when the key is absent, so a direct test such as if
     * (item.getCanViewerSave()) throws NullPointerException on unboxing.
     */
    @SerializedName("can_viewer_save")
    private Boolean mCanViewerSave;
    /**
     * This field is typed Object, so Gson builds whatever the JSON holds: a Map for an object, a
     * String for text, or null. Check the runtime type before casting.
     */
    @SerializedName("caption")
    private Object mCaption;
    @SerializedName("caption_is_edited")
    private Boolean mCaptionIsEdited;
    @SerializedName("caption_position")
    private Double mCaptionPosition;
    @SerializedName("client_cache_key")
    private String mClientCacheKey;
    @SerializedName("code")
    private String mCode;
    /**
     * Timestamps are kept as the raw numbers from the JSON. No unit conversion or time-zone
     * handling happens in this class.
     */
    @SerializedName("device_timestamp")
    private Long mDeviceTimestamp;
    @SerializedName("expiring_at")
    private Long mExpiringAt;
    @SerializedName("filter_type")
    private Long mFilterType;
    /**
     * The item id is a String while the tray id and pk are Longs, so comparing them needs an
     * explicit conversion.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("image_versions2")
    private ImageVersions2 mImageVersions2;
    @SerializedName("is_reel_media")
    private Boolean mIsReelMedia;
    @SerializedName("media_type")
    private Long mMediaType;
    /**
     * This list is null whenever the payload omits "video_versions", so check it before iterating.
     */
    @SerializedName("video_versions")
    private List<VideoVersion> mVideoVersions;
    /**
     * Elements of these List<Object> fields come back as Gson's generic values: maps for JSON
     * objects, Double for numbers, String, Boolean or nested lists. Nothing here converts them to
     * model classes.
     */
    @SerializedName("multi_author_reel_names")
    private List<Object> mMultiAuthorReelNames;
    @SerializedName("organic_tracking_token")
    private String mOrganicTrackingToken;
    /**
     * These sizes are kept as whole numbers (Long), unlike the Double sizes in ReelMention and
     * StoryLocation.
     */
    @SerializedName("original_height")
    private Long mOriginalHeight;
    @SerializedName("original_width")
    private Long mOriginalWidth;
    @SerializedName("photo_of_you")
    private Boolean mPhotoOfYou;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("reel_mentions")
    private List<ReelMention> mReelMentions;
    @SerializedName("story_hashtags")
    private List<Object> mStoryHashtags;
    /**
     * A StoryLocation class exists in the searchresult.place package, but this list is not typed
     * with it, so each location arrives as a generic map rather than a StoryLocation object.
     */
    @SerializedName("story_locations")
    private List<Object> mStoryLocations;
    @SerializedName("story_poll_voter_infos")
    private List<Object> mStoryPollVoterInfos;
    @SerializedName("story_polls")
    private List<Object> mStoryPolls;
    @SerializedName("taken_at")
    private Long mTakenAt;
    /**
     * The two viewer counters are stored independently. Nothing here keeps viewerCount,
     * totalViewerCount and the size of viewers consistent with one another.
     */
    @SerializedName("total_viewer_count")
    private Long mTotalViewerCount;
    @SerializedName("user")
    private StoryUser mStoryUser;
    @SerializedName("viewer_count")
    private Long mViewerCount;
    @SerializedName("viewer_cursor")
    private Object mViewerCursor;
    @SerializedName("viewers")
    private List<Viewer> mViewers;

    /**
     * Getters return the stored list itself, not a copy, so changes a caller makes show up in this
     * item. Setters likewise keep the passed reference.
     */
    public List<VideoVersion> getVideoVersions() {
        return mVideoVersions;
    }

    public void setVideoVersions(List<VideoVersion> videoVersions) {
        this.mVideoVersions = videoVersions;
    }

    public Boolean getCanViewerSave() {
        return mCanViewerSave;
    }

    public void setCanViewerSave(Boolean canViewerSave) {
        this.mCanViewerSave = canViewerSave;
    }

    public Object getCaption() {
        return mCaption;
    }

    public void setCaption(Object caption) {
        this.mCaption = caption;
    }

    public Boolean getCaptionIsEdited() {
        return mCaptionIsEdited;
    }

    public void setCaptionIsEdited(Boolean captionIsEdited) {
        this.mCaptionIsEdited = captionIsEdited;
    }

    public Double getCaptionPosition() {
        return mCaptionPosition;
    }

    public void setCaptionPosition(Double captionPosition) {
        this.mCaptionPosition = captionPosition;
    }

    public String getClientCacheKey() {
        return mClientCacheKey;
    }

    public void setClientCacheKey(String clientCacheKey) {
        this.mClientCacheKey = clientCacheKey;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public Long getDeviceTimestamp() {
        return mDeviceTimestamp;
    }

    public void setDeviceTimestamp(Long deviceTimestamp) {
        this.mDeviceTimestamp = deviceTimestamp;
    }

    public Long getExpiringAt() {
        return mExpiringAt;
    }

    public void setExpiringAt(Long expiringAt) {
        this.mExpiringAt = expiringAt;
    }

    public Long getFilterType() {
        return mFilterType;
    }

    public void setFilterType(Long filterType) {
        this.mFilterType = filterType;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public ImageVersions2 getImageVersions2() {
        return mImageVersions2;
    }

    public void setImageVersions2(ImageVersions2 imageVersions2) {
        this.mImageVersions2 = imageVersions2;
    }

    public Boolean getIsReelMedia() {
        return mIsReelMedia;
    }

    public void setIsReelMedia(Boolean isReelMedia) {
        this.mIsReelMedia = isReelMedia;
    }

    public Long getMediaType() {
        return mMediaType;
    }

    public void setMediaType(Long mediaType) {
        this.mMediaType = mediaType;
    }

    public List<Object> getMultiAuthorReelNames() {
        return mMultiAuthorReelNames;
    }

    public void setMultiAuthorReelNames(List<Object> multiAuthorReelNames) {
        this.mMultiAuthorReelNames = multiAuthorReelNames;
    }

    public String getOrganicTrackingToken() {
        return mOrganicTrackingToken;
    }

    public void setOrganicTrackingToken(String organicTrackingToken) {
        this.mOrganicTrackingToken = organicTrackingToken;
    }

    public Long getOriginalHeight() {
        return mOriginalHeight;
    }

    public void setOriginalHeight(Long originalHeight) {
        this.mOriginalHeight = originalHeight;
    }

    public Long getOriginalWidth() {
        return mOriginalWidth;
    }

    public void setOriginalWidth(Long originalWidth) {
        this.mOriginalWidth = originalWidth;
    }

    public Boolean getPhotoOfYou() {
        return mPhotoOfYou;
    }

    public void setPhotoOfYou(Boolean photoOfYou) {
        this.mPhotoOfYou = photoOfYou;
    }

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        this.mPk = pk;
    }

    public List<ReelMention> getReelMentions() {
        return mReelMentions;
    }

    public void setReelMentions(List<ReelMention> reelMentions) {
        this.mReelMentions = reelMentions;
    }

    public List<Object> getStoryHashtags() {
        return mStoryHashtags;
    }

    public void setStoryHashtags(List<Object> storyHashtags) {
        this.mStoryHashtags = storyHashtags;
    }

    public List<Object> getStoryLocations() {
        return mStoryLocations;
    }

    public void setStoryLocations(List<Object> storyLocations) {
        this.mStoryLocations = storyLocations;
    }

    public List<Object> getStoryPollVoterInfos() {
        return mStoryPollVoterInfos;
    }

    public void setStoryPollVoterInfos(List<Object> storyPollVoterInfos) {
        this.mStoryPollVoterInfos = storyPollVoterInfos;
    }

    public List<Object> getStoryPolls() {
        return mStoryPolls;
    }

    public void setStoryPolls(List<Object> storyPolls) {
        this.mStoryPolls = storyPolls;
    }

    public Long getTakenAt() {
        return mTakenAt;
    }

    public void setTakenAt(Long takenAt) {
        this.mTakenAt = takenAt;
    }

    public Long getTotalViewerCount() {
        return mTotalViewerCount;
    }

    public void setTotalViewerCount(Long totalViewerCount) {
        this.mTotalViewerCount = totalViewerCount;
    }

    /**
     * The "user" key maps to mStoryUser. The same StoryUser type also appears in StoryTray and
     * ReelMention.
     */
    public StoryUser getUser() {
        return mStoryUser;
    }

    public void setUser(StoryUser storyUser) {
        this.mStoryUser = storyUser;
    }

    public Long getViewerCount() {
        return mViewerCount;
    }

    public void setViewerCount(Long viewerCount) {
        this.mViewerCount = viewerCount;
    }

    public Object getViewerCursor() {
        return mViewerCursor;
    }

    public void setViewerCursor(Object viewerCursor) {
        this.mViewerCursor = viewerCursor;
    }

    public List<Viewer> getViewers() {
        return mViewers;
    }

    public void setViewers(List<Viewer> viewers) {
        this.mViewers = viewers;
    }

}
