/*
 * A holder of one user's id, username and avatar URL as Strings, filled through setters with no
 * JSON mapping.
 */
package com.renvodor.app.models.instafarsi.unfollowers;

public class UnfollowersModel {

    private String mPk;
    private String mUsername;
    private String mLogo;

    public String getPk() {
        return mPk;
    }

    public void setPk(String pk) {
        mPk = pk;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

}
