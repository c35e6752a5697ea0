/*
 * Wraps the "candidates" list of a story item's image. Gson sets the list directly, and the getter
 * returns that same list object, not a copy.
 */
package com.renvodor.app.models.instagram.story;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersions2 {

    @SerializedName("candidates")
    private List<Candidate> mCandidates;

    public List<Candidate> getCandidates() {
        return mCandidates;
    }

    public void setCandidates(List<Candidate> candidates) {
        this.mCandidates = candidates;
    }

}
