/*
 * A holder with the same three fields as LocalDiscoverModel, filled through setters. The media
 * type stays 0 until it is set.
 */
package com.renvodor.app.models.instafarsi.localhashtag;

public class LocalHashtagModel {

    private String mId;
    private String mPhoto;
    private int mMediaType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public void setPhoto(String photo) {
        mPhoto = photo;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

}
