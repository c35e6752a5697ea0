/*
 * Gson data holder for one payment record, mapping JSON keys such as package_id and user_guid to
 * fields. It is the element type of PaymentsModel's list.
 */
package com.renvodor.app.models.instafarsi.payments;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PaymentsItems {


    /**
     * The "id" key maps to a Long, while the separate "id_1" key maps to a String. They are
     * distinct fields, and neither is derived from the other.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("id_1")
    private String mId1;
    /**
     * The date arrives and stays as a String; nothing here parses it.
     */
    @SerializedName("cdate")
    private String mCdate;
    @SerializedName("guid")
    private String mGuid;
    @SerializedName("package_id")
    private Long mPackageId;
    @SerializedName("package_name")
    private String mPackageName;
    @SerializedName("status")
    private String mStatus;
    /**
     * The package description and price are stored in each payment record as strings, independent
     * of any PackageItems object.
     */
    @SerializedName("package_dsc")
    private String mPackageDsc;
    @SerializedName("package_price")
    private String mPackagePrice;

    @SerializedName("user_guid")
    private String mUserGuid;

    /**
     * These two setters assign through "this" because their parameter names shadow the fields.
     */
    public String getPackageDsc() {
        return mPackageDsc;
    }

    public void setPackageDsc(String mPackageDsc) {
        this.mPackageDsc = mPackageDsc;
    }

    public String getPackagePrice() {
        return mPackagePrice;
    }

    public void setPackagePrice(String mPackagePrice) {
        this.mPackagePrice = mPackagePrice;
    }

    public String getCdate() {
        return mCdate;
    }

    public void setCdate(String cdate) {
        mCdate = cdate;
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

    public String getId1() {
        return mId1;
    }

    public void setId1(String id1) {
        mId1 = id1;
    }

    public Long getPackageId() {
        return mPackageId;
    }

    public void setPackageId(Long packageId) {
        mPackageId = packageId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUserGuid() {
        return mUserGuid;
    }

    public void setUserGuid(String userGuid) {
        mUserGuid = userGuid;
    }

}
