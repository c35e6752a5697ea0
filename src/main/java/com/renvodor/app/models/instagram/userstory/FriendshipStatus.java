/*
 * Maps the JSON object describing how the viewer relates to one account into seven nullable
 * Boolean flags, using Gson's @SerializedName keys. The flags are independent: nothing here
 * enforces any combination, and an absent key leaves its flag null rather than false.
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

public class FriendshipStatus {

    /**
     * Every flag below has three possible states; test with Boolean.TRUE.equals(...) when null
     * should count as false, because auto-unboxing a null in a condition throws
     * NullPointerException.
     */
    @SerializedName("following")
    private Boolean mFollowing;
    @SerializedName("incoming_request")
    private Boolean mIncomingRequest;
    @SerializedName("is_bestie")
    private Boolean mIsBestie;
    /**
     * The account record has a key of the same name, but this one is parsed separately, so the two
     * values can differ or one can be null.
     */
    @SerializedName("is_private")
    private Boolean mIsPrivate;
    @SerializedName("outgoing_request")
    private Boolean mOutgoingRequest;
    @SerializedName("blocking")
    private Boolean mBlocking;
    @SerializedName("followed_by")
    private Boolean mFollowedBy;

    public Boolean getBlocking() {
        return mBlocking;
    }

    public void setBlocking(Boolean blocking) {
        mBlocking = blocking;
    }

    public Boolean getFollowedBy() {
        return mFollowedBy;
    }

    public void setFollowedBy(Boolean followedBy) {
        mFollowedBy = followedBy;
    }

    public Boolean getFollowing() {
        return mFollowing;
    }

    public void setFollowing(Boolean following) {
        mFollowing = following;
    }

    public Boolean getIncomingRequest() {
        return mIncomingRequest;
    }

    public void setIncomingRequest(Boolean incomingRequest) {
        mIncomingRequest = incomingRequest;
    }

    public Boolean getIsBestie() {
        return mIsBestie;
    }

    public void setIsBestie(Boolean isBestie) {
        mIsBestie = isBestie;
    }

    public Boolean getIsPrivate() {
        return mIsPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    public Boolean getOutgoingRequest() {
        return mOutgoingRequest;
    }

    public void setOutgoingRequest(Boolean outgoingRequest) {
        mOutgoingRequest = outgoingRequest;
    }

}
