/*
 * Wraps the list of In elements stored under the JSON key "in". The list stays null when that key
 * is absent.
 */
package com.renvodor.app.models.instagram.searchresult.place;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Usertags {

    @SerializedName("in")
    private List<In> mIn;

    public List<In> getIn() {
        return mIn;
    }

    public void setIn(List<In> in) {
        this.mIn = in;
    }

}
