/*
 * Gson maps the profile fields returned by the edit-profile call onto this class. The String and
 * Boolean fields stay null when a key is missing.
 */
package com.renvodor.app.models.instagram.editprofile;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("phone_number")
    private String mPhoneNumber;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("profile_pic_url")
    private String mProfilePicUrl;
    @SerializedName("full_name")
    private String mFullName;
    @SerializedName("username")
    private String mUsername;
    @SerializedName("external_url")
    private String mExternalUrl;
    @SerializedName("biography")
    private String mBiography;
    /**
     * Is a Boolean, so an absent key gives null.
     */
    @SerializedName("is_private")
    private Boolean mIsPrivate;
    /**
     * Is an int, so an absent key reads as 0. Requests.EditProfile sends gender as the string "1",
     * "2" or "3", and a 0 therefore means none was returned.
     */
    @SerializedName("gender")
    private int mGender;

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getProfilePicUrl() {
        return mProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        mProfilePicUrl = profilePicUrl;
    }

    public String getFullName() {
        return mFullName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        mExternalUrl = externalUrl;
    }

    public String getBiography() {
        return mBiography;
    }

    public void setBiography(String biography) {
        mBiography = biography;
    }

    public Boolean getIsPrivate() {
        return mIsPrivate;
    }

    public void setIsPrivate(Boolean isPrivate) {
        mIsPrivate = isPrivate;
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

}
