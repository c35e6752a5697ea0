/*
 * Top-level wrapper that Gson fills from the JSON "Items" array. mItems stays null if the key is
 * absent.
 */
package com.renvodor.app.models.instafarsi.advertise;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class AdvertiseModel {

    @SerializedName("Items")
    private List<AdvertiseItems> mItems;

    public List<AdvertiseItems> getItems() {
        return mItems;
    }

    public void setItems(List<AdvertiseItems> Items) {
        mItems = Items;
    }

}
