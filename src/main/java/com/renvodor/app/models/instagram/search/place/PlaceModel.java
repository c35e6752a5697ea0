/*
 * The place search result as Gson reads it, a list of PlaceItem.
 */
package com.renvodor.app.models.instagram.search.place;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceModel {

    @SerializedName("items")
    private List<PlaceItem> mItems;

    public List<PlaceItem> getItems() {
        return mItems;
    }

    public void setItems(List<PlaceItem> items) {
        mItems = items;
    }

}
