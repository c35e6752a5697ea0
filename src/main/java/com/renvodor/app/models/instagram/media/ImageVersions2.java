/*
 * Wraps the candidates array of a JSON object for Gson. getCandidates returns the same List
 * instance that was parsed or set, and it is null when the key is absent.
 */
package com.renvodor.app.models.instagram.media;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageVersions2 {

    @SerializedName("candidates")
    private List<Candidate> mCandidates;

    /**
     * 
     * @return
     *     The candidates
     */
    public List<Candidate> getCandidates() {
        return mCandidates;
    }

    /**
     * 
     * @param candidates
     *     The candidates
     */
    public void setCandidates(List<Candidate> candidates) {
        this.mCandidates = candidates;
    }

}
