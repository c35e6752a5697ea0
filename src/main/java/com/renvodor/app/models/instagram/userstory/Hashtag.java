/*
 * Gson holder for a hashtag object with string "id" and "name" keys; a missing key leaves its
 * field null, and the accessors only read or replace the fields.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

public class Hashtag {

    @SerializedName("id")
    private String mId;
    @SerializedName("name")
    private String mName;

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

}
