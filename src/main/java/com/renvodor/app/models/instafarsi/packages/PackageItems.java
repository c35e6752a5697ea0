/*
 * Gson data holder for one purchasable package, mapped field by field from the JSON keys in the
 * SerializedName annotations. PackageModel holds a list of these.
 */
package com.renvodor.app.models.instafarsi.packages;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PackageItems {

    /**
     * Numeric fields are boxed Longs, so a missing key yields null, and callers that unbox them
     * can throw NullPointerException.
     */
    @SerializedName("balance")
    private Long mBalance;
    @SerializedName("dsc")
    private String mDsc;
    @SerializedName("guid")
    private String mGuid;
    @SerializedName("id")
    private Long mId;
    @SerializedName("isGift")
    private Long mIsGift;
    /**
     * The price is kept as a String, so no numeric parsing or formatting happens here.
     */
    @SerializedName("price")
    private String mPrice;
    @SerializedName("sort")
    private Long mSort;
    @SerializedName("title")
    private String mTitle;

    public Long getBalance() {
        return mBalance;
    }

    public void setBalance(Long balance) {
        mBalance = balance;
    }

    public String getDsc() {
        return mDsc;
    }

    public void setDsc(String dsc) {
        mDsc = dsc;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public Long getIsGift() {
        return mIsGift;
    }

    public void setIsGift(Long isGift) {
        mIsGift = isGift;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public Long getSort() {
        return mSort;
    }

    public void setSort(Long sort) {
        mSort = sort;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

}
