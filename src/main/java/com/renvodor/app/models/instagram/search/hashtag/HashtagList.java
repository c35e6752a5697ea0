/*
 * A holder of a hashtag's id, name and media count, all as Strings and filled through setters,
 * unlike the Long fields in HashtagResult.
 */
package com.renvodor.app.models.instagram.search.hashtag;

public class HashtagList {

    private String mId;
    private String mName;
    /**
     * Holds text, so any number has to be formatted before it is stored here.
     */
    private String mMediaCount;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getMediaCount() {
        return mMediaCount;
    }

    public void setMediaCount(String mediaCount) {
        mMediaCount = mediaCount;
    }

}
