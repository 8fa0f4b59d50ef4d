/*
 * Holds the snippet fields Gson reads from a YouTube list entry, and each getter returns its field
 * unchanged.
 */
package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Title, publishing time ("yyyy-MM-ddTHH:mm:ssZ"), thumbnails and, for playlist items, the video
 * id.
 */
public class Snippet implements Serializable {

    /**
     * Kept as the raw string. Nothing in this class parses it into a date.
     */
    @SerializedName("publishedAt")
    @Expose
    public String publishedAt;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("thumbnails")
    @Expose
    public Thumbnails thumbnails;

    /**
     * Filled only when the JSON has a resourceId object, and null for entries without one.
     */
    @SerializedName("resourceId")
    @Expose
    public ResourceId resourceId;

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }
}
