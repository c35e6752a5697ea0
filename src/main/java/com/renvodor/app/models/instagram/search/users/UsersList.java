/*
 * A holder of one user row, filled through setters with no JSON mapping. Every field is a String,
 * including the pk and the follower count.
 */
package com.renvodor.app.models.instagram.search.users;

public class UsersList {

    private String mPk;
    private String mUsername;
    private String mFullname;
    /**
     * Holds text, so a count must be formatted before it is stored here.
     */
    private String mFollowers;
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

    public String getFullname() {
        return mFullname;
    }

    public void setFullname(String fullname) {
        mFullname = fullname;
    }

    public String getFollowers() {
        return mFollowers;
    }

    public void setFollowers(String followers) {
        mFollowers = followers;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        mLogo = logo;
    }

}
