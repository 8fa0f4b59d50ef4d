/*
 * Holds the videoId that Gson reads from a playlist item's resourceId object. getVideoId returns
 * it as is, which is null when the key is absent.
 */
package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The video a playlist item points at.
 */
public class ResourceId implements Serializable {

    @SerializedName("videoId")
    @Expose
    public String videoId;

    public String getVideoId() {
        return videoId;
    }
}
