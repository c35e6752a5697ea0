/*
 * A plain holder of an account's numeric id and username, filled through setters with no JSON
 * mapping.
 */
package com.renvodor.app.models.instafarsi.accounts;

public class AccountItems {

    private int mId;
    private String mUsername;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

}
