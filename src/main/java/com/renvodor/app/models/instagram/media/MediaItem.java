package com.renvodor.app.models.instagram.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one entry of MediaModel's "items" array. Every field except mMediaType is a
 * reference type and stays null when its key is absent or given as JSON null. Callers must check
 * before unboxing or iterating.
 */
public class MediaItem {

    @SerializedName("can_viewer_save")
    private Boolean mCanViewerSave;
    /**
     * Null both for a missing key and for "caption": null, because Gson sets a reference field to
     * null on an explicit JSON null.
     */
    @SerializedName("caption")
    private Caption mCaption;
    @SerializedName("caption_is_edited")
    private Boolean mCaptionIsEdited;
    @SerializedName("client_cache_key")
    private String mClientCacheKey;
    @SerializedName("code")
    private String mCode;
    /**
     * Counts are nullable Longs, so adding one to a long or int without a null check throws
     * NullPointerException.
     */
    @SerializedName("comment_count")
    private Long mCommentCount;
    @SerializedName("comments_disabled")
    private Boolean mCommentsDisabled;
    @SerializedName("device_timestamp")
    private Long mDeviceTimestamp;
    @SerializedName("filter_type")
    private Long mFilterType;
    @SerializedName("has_liked")
    private Boolean mHasLiked;
    /**
     * "id" is kept as a String while "pk" is a Long. Gson's string reading also accepts a bare
     * JSON number here. The Long fields instead make fromJson throw, failing the whole response,
     * when the value is not a whole number within long range.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("image_versions2")
    private ImageVersions2 mImageVersions2;
    @SerializedName("like_count")
    private Long mLikeCount;
    /**
     * List fields are stored and returned by reference, not copied. Changes made through a
     * getter's result alter this item.
     */
    @SerializedName("likers")
    private List<Liker> mLikers;
    /**
     * This is a primitive int, unlike the rest. A missing key or a JSON null leaves it at 0, so 0
     * cannot tell an absent value from an explicit 0.
     */
    @SerializedName("media_type")
    private int mMediaType;
    @SerializedName("organic_tracking_token")
    private String mOrganicTrackingToken;
    /**
     * Height and width are independent nullable Longs; either may be null while the other is set.
     */
    @SerializedName("original_height")
    private Long mOriginalHeight;
    @SerializedName("original_width")
    private Long mOriginalWidth;
    @SerializedName("photo_of_you")
    private Boolean mPhotoOfYou;
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("taken_at")
    private Long mTakenAt;
    /**
     * With element type Object, Gson builds generic values: strings as String, numbers as Double,
     * objects as LinkedTreeMap, arrays as ArrayList. Casting an element to a model class throws
     * ClassCastException.
     */
    @SerializedName("top_likers")
    private List<Object> mTopLikers;
    @SerializedName("user")
    private User mUser;
    /**
     * Null when "video_versions" is absent. mImageVersions2 is read separately and may also be
     * null.
     */
    @SerializedName("video_versions")
    private List<VideoVersion> mVideoVersions;
    @SerializedName("preview_comments")
    private List<PreviewComment> mPreviewComments;
    @SerializedName("view_count")
    private Double mViewCount;

    public List<PreviewComment> getPreviewComments() {
        return mPreviewComments;
    }

    /**
     * Stores the given list as-is, null included.
     */
    public void setPreviewComments(List<PreviewComment> previewComments) {
        this.mPreviewComments = previewComments;
    }
    /**
     * @return
     * The canViewerSave
     */
    public Boolean getCanViewerSave() {
        return mCanViewerSave;
    }

    /**
     * @param canViewerSave The can_viewer_save
     */
    public void setCanViewerSave(Boolean canViewerSave) {
        this.mCanViewerSave = canViewerSave;
    }

    /**
     * @return
     * The caption
     */
    public Caption getCaption() {
        return mCaption;
    }

    /**
     * @param caption The caption
     */
    public void setCaption(Caption caption) {
        this.mCaption = caption;
    }

    /**
     * @return
     * The captionIsEdited
     */
    public Boolean getCaptionIsEdited() {
        return mCaptionIsEdited;
    }

    /**
     * @param captionIsEdited The caption_is_edited
     */
    public void setCaptionIsEdited(Boolean captionIsEdited) {
        this.mCaptionIsEdited = captionIsEdited;
    }

    /**
     * @return
     * The clientCacheKey
     */
    public String getClientCacheKey() {
        return mClientCacheKey;
    }

    /**
     * @param clientCacheKey The client_cache_key
     */
    public void setClientCacheKey(String clientCacheKey) {
        this.mClientCacheKey = clientCacheKey;
    }

    /**
     * @return
     * The code
     */
    public String getCode() {
        return mCode;
    }

    /**
     * @param code The code
     */
    public void setCode(String code) {
        this.mCode = code;
    }

    /**
     * @return
     * The commentsDisabled
     */
    public Boolean getCommentsDisabled() {
        return mCommentsDisabled;
    }

    /**
     * @param commentsDisabled The comments_disabled
     */
    public void setCommentsDisabled(Boolean commentsDisabled) {
        this.mCommentsDisabled = commentsDisabled;
    }

    /**
     * @return
     * The deviceTimestamp
     */
    public Long getDeviceTimestamp() {
        return mDeviceTimestamp;
    }

    /**
     * @param deviceTimestamp The device_timestamp
     */
    public void setDeviceTimestamp(Long deviceTimestamp) {
        this.mDeviceTimestamp = deviceTimestamp;
    }

    /**
     * @return
     * The filterType
     */
    public Long getFilterType() {
        return mFilterType;
    }

    /**
     * @param filterType The filter_type
     */
    public void setFilterType(Long filterType) {
        this.mFilterType = filterType;
    }

    /**
     * @return
     * The hasLiked
     */
    public Boolean getHasLiked() {
        return mHasLiked;
    }

    /**
     * @param hasLiked The has_liked
     */
    public void setHasLiked(Boolean hasLiked) {
        this.mHasLiked = hasLiked;
    }

    /**
     * @return
     * The id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return
     * The imageVersions2
     */
    public ImageVersions2 getImageVersions2() {
        return mImageVersions2;
    }

    /**
     * @param imageVersions2 The image_versions2
     */
    public void setImageVersions2(ImageVersions2 imageVersions2) {
        this.mImageVersions2 = imageVersions2;
    }

    /**
     * @return
     * The likeCount
     */
    public Long getLikeCount() {
        return mLikeCount;
    }

    /**
     * @param likeCount The like_count
     */
    public void setLikeCount(Long likeCount) {
        this.mLikeCount = likeCount;
    }

    /**
     * @return
     * The commentCount
     */
    public Long getCommentCount() {
        return mCommentCount;
    }

    /**
     * @param commentCount The comment_count
     */
    public void setCommentCount(Long commentCount) {
        this.mCommentCount = commentCount;
    }

    /**
     * @return
     * The likers
     */
    public List<Liker> getLikers() {
        return mLikers;
    }

    /**
     * @param likers The likers
     */
    public void setLikers(List<Liker> likers) {
        this.mLikers = likers;
    }

    /**
     * @return
     * The mediaType
     */
    public int getMediaType() {
        // Returns 0 when the response carried no media_type or a null one.
        return mMediaType;
    }

    /**
     * @param mediaType The media_type
     */
    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    /**
     * @return
     * The organicTrackingToken
     */
    public String getOrganicTrackingToken() {
        return mOrganicTrackingToken;
    }

    /**
     * @param organicTrackingToken The organic_tracking_token
     */
    public void setOrganicTrackingToken(String organicTrackingToken) {
        this.mOrganicTrackingToken = organicTrackingToken;
    }

    /**
     * @return
     * The originalHeight
     */
    public Long getOriginalHeight() {
        return mOriginalHeight;
    }

    /**
     * @param originalHeight The original_height
     */
    public void setOriginalHeight(Long originalHeight) {
        this.mOriginalHeight = originalHeight;
    }

    /**
     * @return
     * The originalWidth
     */
    public Long getOriginalWidth() {
        return mOriginalWidth;
    }

    /**
     * @param originalWidth The original_width
     */
    public void setOriginalWidth(Long originalWidth) {
        this.mOriginalWidth = originalWidth;
    }

    /**
     * @return
     * The photoOfYou
     */
    public Boolean getPhotoOfYou() {
        return mPhotoOfYou;
    }

    /**
     * @param photoOfYou The photo_of_you
     */
    public void setPhotoOfYou(Boolean photoOfYou) {
        this.mPhotoOfYou = photoOfYou;
    }

    /**
     * @return
     * The pk
     */
    public Long getPk() {
        return mPk;
    }

    /**
     * @param pk The pk
     */
    public void setPk(Long pk) {
        this.mPk = pk;
    }

    /**
     * @return
     * The takenAt
     */
    public Long getTakenAt() {
        return mTakenAt;
    }

    /**
     * @param takenAt The taken_at
     */
    public void setTakenAt(Long takenAt) {
        this.mTakenAt = takenAt;
    }

    /**
     * @return
     * The topLikers
     */
    public List<Object> getTopLikers() {
        return mTopLikers;
    }

    /**
     * @param topLikers The top_likers
     */
    public void setTopLikers(List<Object> topLikers) {
        this.mTopLikers = topLikers;
    }

    /**
     * @return
     * The user
     */
    public User getUser() {
        return mUser;
    }

    /**
     * @param user The user
     */
    public void setUser(User user) {
        this.mUser = user;
    }

    public List<VideoVersion> getVideoVersions() {
        return mVideoVersions;
    }

    public void setVideoVersions(List<VideoVersion> videoVersions) {
        this.mVideoVersions = videoVersions;
    }

    public Double getViewCount() {
        return mViewCount;
    }

}
