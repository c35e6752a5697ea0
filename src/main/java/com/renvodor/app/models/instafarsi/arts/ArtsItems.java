/*
 * Gson maps the JSON keys logo, name, userpk and instagram onto these fields, and any key that is
 * missing leaves its field null.
 */
package com.renvodor.app.models.instafarsi.arts;

import com.google.gson.annotations.SerializedName;

public class ArtsItems {

    @SerializedName("logo")
    private String mLogo;
    @SerializedName("name")
    private String mName;
    /**
     * The user id is kept as a String here, unlike the Long pk fields in the instagram models.
     */
    @SerializedName("userpk")
    private String mUserpk;
    @SerializedName("instagram")
    private String mInstagram;

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getUserpk() {
        return mUserpk;
    }

    public void setUserpk(String userpk) {
        mUserpk = userpk;
    }

    public String getInstagram() {
        return mInstagram;
    }

    public void setInstagram(String instagram) {
        mInstagram = instagram;
    }

}
