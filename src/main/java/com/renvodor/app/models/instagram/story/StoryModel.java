/*
 * Top-level object for a story response as Gson reads it: a status and version and token values
 * beside the "tray" list, where each StoryTray carries one user's StoryItems. Callers reach media
 * by walking getTray(), then each tray's getItems().
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoryModel {

    @SerializedName("face_filter_nux_version")
    private Long mFaceFilterNuxVersion;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("sticker_version")
    private Long mStickerVersion;
    @SerializedName("story_ranking_token")
    private String mStoryRankingToken;
    /**
     * This list is null when the response has no "tray" key, so iterate only after a null check.
     * An empty JSON array gives an empty list instead.
     */
    @SerializedName("tray")
    private List<StoryTray> mTray;

    public Long getFaceFilterNuxVersion() {
        return mFaceFilterNuxVersion;
    }

    public void setFaceFilterNuxVersion(Long faceFilterNuxVersion) {
        this.mFaceFilterNuxVersion = faceFilterNuxVersion;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public Long getStickerVersion() {
        return mStickerVersion;
    }

    public void setStickerVersion(Long stickerVersion) {
        this.mStickerVersion = stickerVersion;
    }

    public String getStoryRankingToken() {
        return mStoryRankingToken;
    }

    public void setStoryRankingToken(String storyRankingToken) {
        this.mStoryRankingToken = storyRankingToken;
    }

    public List<StoryTray> getTray() {
        return mTray;
    }

    public void setTray(List<StoryTray> tray) {
        this.mTray = tray;
    }

}
