/*
 * Maps one story media entry's JSON onto fields via Gson's @SerializedName keys, with nested types
 * for image candidates, the posting user, hashtags and video versions. Most scalars are boxed, so
 * a missing key gives null; the one exception is the video duration, a primitive double. Several
 * arrays and the caption are typed as Object, so Gson fills them with its generic representations
 * rather than model classes. Nothing here derives or checks values: the class only stores what was
 * parsed or set.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Item {

    /**
     * taken_at, device_timestamp and expiring_at are all read as plain Long values with no unit
     * conversion, so any comparison between them happens in the caller, on the values as received.
     */
    @SerializedName("taken_at")
    private Long mTakenAt;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("id")
    private String mId;
    @SerializedName("device_timestamp")
    private Long mDeviceTimestamp;
    /**
     * media_type is kept as a raw Long; nothing in this class maps it to a kind of media, so code
     * that branches on it compares against numbers directly.
     */
    @SerializedName("media_type")
    private Long mMediaType;
    @SerializedName("code")
    private String mCode;
    @SerializedName("client_cache_key")
    private String mClientCacheKey;
    @SerializedName("filter_type")
    private Long mFilterType;
    /**
     * Null when the reply omits the key, so a caller reaching getCandidates() through it must
     * check both this object and its list.
     */
    @SerializedName("image_versions2")
    private ImageVersions2 mImageVersions2;
    /**
     * Width and height are separate nullable Longs; computing an aspect ratio such as 1080 / 1920
     * in long arithmetic gives 0, so convert to double first to get 0.5625.
     */
    @SerializedName("original_width")
    private Long mOriginalWidth;
    @SerializedName("original_height")
    private Long mOriginalHeight;
    /**
     * The posting account, parsed into a separate User type; null if the key is missing.
     */
    @SerializedName("user")
    private User mUser;
    @SerializedName("can_viewer_save")
    private Boolean mCanViewerSave;
    @SerializedName("organic_tracking_token")
    private String mOrganicTrackingToken;
    @SerializedName("is_reel_media")
    private Boolean mIsReelMedia;
    @SerializedName("expiring_at")
    private Long mExpiringAt;
    /**
     * has_liked, like the other Boolean flags here, may be null, so unbox it only after a null
     * check.
     */
    @SerializedName("has_liked")
    private Boolean mHasLiked;
    @SerializedName("story_hashtags")
    private List<StoryHashtag> mStoryHashtags;
    /**
     * Declared as List<Object>, so Gson yields its generic forms: a JSON object element becomes a
     * Map of keys to values, numbers become Double, strings String and booleans Boolean.
     */
    @SerializedName("story_polls")
    private List<Object> mStoryPolls;
    @SerializedName("story_locations")
    private List<Object> mStoryLocations;
    @SerializedName("likers")
    private List<Object> mLikers;
    /**
     * caption_position is a Double, so fractional JSON values are kept; the Long fields here would
     * reject them.
     */
    @SerializedName("caption_position")
    private Double mCaptionPosition;
    /**
     * Typed as Object: a JSON null leaves it null, a JSON object becomes a Gson map and a string
     * becomes a String, so callers need an instanceof check before using it.
     */
    @SerializedName("caption")
    private Object mCaption;
    @SerializedName("caption_is_edited")
    private Boolean mCaptionIsEdited;
    @SerializedName("photo_of_you")
    private Boolean mPhotoOfYou;
    @SerializedName("comment_likes_enabled")
    private Boolean mCommentLikesEnabled;
    @SerializedName("comment_threading_enabled")
    private Boolean mCommentThreadingEnabled;
    @SerializedName("preview_comments")
    private List<Object> mPreviewComments;
    @SerializedName("has_more_comments")
    private Boolean mHasMoreComments;
    /**
     * The counts here are nullable Longs, so a caller comparing getCommentCount() with this limit
     * must null-check both before unboxing.
     */
    @SerializedName("max_num_visible_preview_comments")
    private Long mMaxNumVisiblePreviewComments;
    @SerializedName("comment_count")
    private Long mCommentCount;
    @SerializedName("like_count")
    private Long mLikeCount;
    @SerializedName("has_audio")
    private Boolean mHasAudio;
    /**
     * An absent key leaves this list null, so check it before reading any element.
     */
    @SerializedName("video_versions")
    private List<VideoVersion> mVideoVersions;
    /**
     * Unlike the other scalars, this is a primitive double: an absent key leaves 0.0, so a missing
     * duration cannot be told apart from a zero one. Gson also always writes it when serializing,
     * even though by default it omits null boxed fields.
     */
    @SerializedName("video_duration")
    private double mVideoDuration;
    @SerializedName("reel_mentions")
    private List<Object> mReelMentions;

    public Long getTakenAt() {
        return mTakenAt;
    }

    public void setTakenAt(Long takenAt) {
        mTakenAt = takenAt;
    }

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        mPk = pk;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public Long getDeviceTimestamp() {
        return mDeviceTimestamp;
    }

    public void setDeviceTimestamp(Long deviceTimestamp) {
        mDeviceTimestamp = deviceTimestamp;
    }

    public Long getMediaType() {
        return mMediaType;
    }

    public void setMediaType(Long mediaType) {
        mMediaType = mediaType;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getClientCacheKey() {
        return mClientCacheKey;
    }

    public void setClientCacheKey(String clientCacheKey) {
        mClientCacheKey = clientCacheKey;
    }

    public Long getFilterType() {
        return mFilterType;
    }

    public void setFilterType(Long filterType) {
        mFilterType = filterType;
    }

    public ImageVersions2 getImageVersions2() {
        return mImageVersions2;
    }

    public void setImageVersions2(ImageVersions2 imageVersions2) {
        mImageVersions2 = imageVersions2;
    }

    public Long getOriginalWidth() {
        return mOriginalWidth;
    }

    public void setOriginalWidth(Long originalWidth) {
        mOriginalWidth = originalWidth;
    }

    public Long getOriginalHeight() {
        return mOriginalHeight;
    }

    public void setOriginalHeight(Long originalHeight) {
        mOriginalHeight = originalHeight;
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public Boolean getCanViewerSave() {
        return mCanViewerSave;
    }

    public void setCanViewerSave(Boolean canViewerSave) {
        mCanViewerSave = canViewerSave;
    }

    public String getOrganicTrackingToken() {
        return mOrganicTrackingToken;
    }

    public void setOrganicTrackingToken(String organicTrackingToken) {
        mOrganicTrackingToken = organicTrackingToken;
    }

    public Boolean getIsReelMedia() {
        return mIsReelMedia;
    }

    public void setIsReelMedia(Boolean isReelMedia) {
        mIsReelMedia = isReelMedia;
    }

    public Long getExpiringAt() {
        return mExpiringAt;
    }

    public void setExpiringAt(Long expiringAt) {
        mExpiringAt = expiringAt;
    }

    public Boolean getHasLiked() {
        return mHasLiked;
    }

    public void setHasLiked(Boolean hasLiked) {
        mHasLiked = hasLiked;
    }

    /**
     * Returns the parsed list itself, not a copy, so edits through it change this item.
     */
    public List<StoryHashtag> getStoryHashtags() {
        return mStoryHashtags;
    }

    /**
     * Keeps the caller's list reference, so the item and the caller then share one list.
     */
    public void setStoryHashtags(List<StoryHashtag> storyHashtags) {
        mStoryHashtags = storyHashtags;
    }

    public List<Object> getStoryPolls() {
        return mStoryPolls;
    }

    public void setStoryPolls(List<Object> storyPolls) {
        mStoryPolls = storyPolls;
    }

    public List<Object> getStoryLocations() {
        return mStoryLocations;
    }

    public void setStoryLocations(List<Object> storyLocations) {
        mStoryLocations = storyLocations;
    }

    public List<Object> getLikers() {
        return mLikers;
    }

    public void setLikers(List<Object> likers) {
        mLikers = likers;
    }

    public Double getCaptionPosition() {
        return mCaptionPosition;
    }

    public void setCaptionPosition(Double captionPosition) {
        mCaptionPosition = captionPosition;
    }

    public Object getCaption() {
        return mCaption;
    }

    public void setCaption(Object caption) {
        mCaption = caption;
    }

    public Boolean getCaptionIsEdited() {
        return mCaptionIsEdited;
    }

    public void setCaptionIsEdited(Boolean captionIsEdited) {
        mCaptionIsEdited = captionIsEdited;
    }

    public Boolean getPhotoOfYou() {
        return mPhotoOfYou;
    }

    public void setPhotoOfYou(Boolean photoOfYou) {
        mPhotoOfYou = photoOfYou;
    }

    public Boolean getCommentLikesEnabled() {
        return mCommentLikesEnabled;
    }

    public void setCommentLikesEnabled(Boolean commentLikesEnabled) {
        mCommentLikesEnabled = commentLikesEnabled;
    }

    public Boolean getCommentThreadingEnabled() {
        return mCommentThreadingEnabled;
    }

    public void setCommentThreadingEnabled(Boolean commentThreadingEnabled) {
        mCommentThreadingEnabled = commentThreadingEnabled;
    }

    public List<Object> getPreviewComments() {
        return mPreviewComments;
    }

    public void setPreviewComments(List<Object> previewComments) {
        mPreviewComments = previewComments;
    }

    public Boolean getHasMoreComments() {
        return mHasMoreComments;
    }

    public void setHasMoreComments(Boolean hasMoreComments) {
        mHasMoreComments = hasMoreComments;
    }

    public Long getMaxNumVisiblePreviewComments() {
        return mMaxNumVisiblePreviewComments;
    }

    public void setMaxNumVisiblePreviewComments(Long maxNumVisiblePreviewComments) {
        mMaxNumVisiblePreviewComments = maxNumVisiblePreviewComments;
    }

    public Long getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(Long commentCount) {
        mCommentCount = commentCount;
    }

    public Long getLikeCount() {
        return mLikeCount;
    }

    public void setLikeCount(Long likeCount) {
        mLikeCount = likeCount;
    }

    public Boolean getHasAudio() {
        return mHasAudio;
    }

    public void setHasAudio(Boolean hasAudio) {
        mHasAudio = hasAudio;
    }

    public List<VideoVersion> getVideoVersions() {
        return mVideoVersions;
    }

    public void setVideoVersions(List<VideoVersion> videoVersions) {
        mVideoVersions = videoVersions;
    }

    /**
     * Never null; returns 0.0 when unset.
     */
    public double getVideoDuration() {
        return mVideoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        mVideoDuration = videoDuration;
    }

    public List<Object> getReelMentions() {
        return mReelMentions;
    }

    public void setReelMentions(List<Object> reelMentions) {
        mReelMentions = reelMentions;
    }

}
