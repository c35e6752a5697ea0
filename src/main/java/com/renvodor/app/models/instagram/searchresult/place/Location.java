/*
 * Gson data holder for one place in a place search result: Gson fills the three private fields
 * from their JSON keys, and the getters and setters only read and replace them.
 */
package com.renvodor.app.models.instagram.searchresult.place;

import com.google.gson.annotations.SerializedName;

public class Location {

    /**
     * Boxed Long, so it stays null when the JSON has no pk instead of becoming zero.
     */
    @SerializedName("pk")
    private Long mPk;
    @SerializedName("name")
    private String mName;
    @SerializedName("address")
    private String mAddress;

    public Long getPk() {
        return mPk;
    }

    public void setPk(Long pk) {
        this.mPk = pk;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

}
