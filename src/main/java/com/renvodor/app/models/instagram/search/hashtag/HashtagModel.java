/*
 * The hashtag search result as Gson reads it, a list of HashtagResult with a has_more flag.
 */
package com.renvodor.app.models.instagram.search.hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashtagModel {

    @SerializedName("results")
    private List<HashtagResult> mResults;
    /**
     * Is a Boolean, so an absent key gives null.
     */
    @SerializedName("has_more")
    private Boolean mHasMore;

    public List<HashtagResult> getResults() {
        return mResults;
    }

    public void setResults(List<HashtagResult> results) {
        mResults = results;
    }

    public Boolean getHasMore() {
        return mHasMore;
    }

    public void setHasMore(Boolean hasMore) {
        mHasMore = hasMore;
    }

}
