package com.renvodor.app.models.instagram.search.place;

import com.google.gson.annotations.SerializedName;
import com.renvodor.app.models.instagram.searchresult.place.Location;

public class PlaceItem {

    @SerializedName("location")
    private Location mLocation;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("subtitle")
    private String mSubtitle;

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

}
