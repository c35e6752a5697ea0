/*
 * Wraps the JSON candidates array; Gson fills the list, leaving it null when the key is absent and
 * empty for [].
 */
package com.renvodor.app.models.instagram.userstory;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersions2 {

    @SerializedName("candidates")
    private List<Candidate> mCandidates;

    public List<Candidate> getCandidates() {
        return mCandidates;
    }

    public void setCandidates(List<Candidate> candidates) {
        mCandidates = candidates;
    }

}
