/*
 * Response wrapper that maps the JSON "Items" array to PaymentsItems. The list is null when the
 * key is missing.
 */
package com.renvodor.app.models.instafarsi.payments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class PaymentsModel {

    @SerializedName("Items")
    private List<PaymentsItems> mItems;

    public List<PaymentsItems> getItems() {
        return mItems;
    }

    public void setItems(List<PaymentsItems> Items) {
        mItems = Items;
    }

}
