/*
 * Response wrapper that maps the JSON "Items" array to PackageItems. The list is null when the key
 * is missing.
 */
package com.renvodor.app.models.instafarsi.packages;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class PackageModel {

    @SerializedName("Items")
    private List<PackageItems> mItems;

    public List<PackageItems> getItems() {
        return mItems;
    }

    public void setItems(List<PackageItems> Items) {
        mItems = Items;
    }

}
