package com.renvodor.app.models.instagram.search.hashtag;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps one hashtag hit here: the Long id, the name and the Long media count. Missing keys
 * leave the fields null.
 */
public class HashtagResult {

    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    /**
     * Is a Long, so a missing count gives null and unboxing it would throw.
     */
    @SerializedName("media_count")
    private Long mMediaCount;

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Long getMediaCount() {
        return mMediaCount;
    }

    public void setMediaCount(Long mediaCount) {
        mMediaCount = mediaCount;
    }

}
