/*
 * Gson wrapper that maps a response's "Items" array to a list of ArtsItems. The list is null when
 * the key is absent.
 */
package com.renvodor.app.models.instafarsi.arts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ArtsModel {

    @SerializedName("Items")
    private List<ArtsItems> mItems;

    public List<ArtsItems> getItems() {
        return mItems;
    }

    public void setItems(List<ArtsItems> Items) {
        mItems = Items;
    }

}
