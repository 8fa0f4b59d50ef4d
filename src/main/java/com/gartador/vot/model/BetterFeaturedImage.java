/*
 * Gson maps the JSON keys source_url and media_details onto the public fields, and MediaDetails
 * leads on to the per-size image records. Serializable requires MediaDetails, and what it holds,
 * to serialize as well.
 */
package com.gartador.vot.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BetterFeaturedImage implements Serializable{

    @SerializedName("source_url")
    @Expose
    public String sourceUrl;

    @SerializedName("media_details")
    @Expose
    public MediaDetails mediaDetails;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public MediaDetails getMediaDetails() {
        return mediaDetails;
    }

    public void setMediaDetails(MediaDetails mediaDetails) {
        this.mediaDetails = mediaDetails;
    }
}
