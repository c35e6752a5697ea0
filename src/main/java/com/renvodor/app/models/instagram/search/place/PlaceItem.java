/*
 * Wraps the location object of one place search hit, which Gson reads into the
 * searchresult.place.Location type.
 */
package com.renvodor.app.models.instagram.search.place;

import com.google.gson.annotations.SerializedName;
import com.renvodor.app.models.instagram.searchresult.place.Location;

public class PlaceItem {

    @SerializedName("location")
    private Location mLocation;

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

}
