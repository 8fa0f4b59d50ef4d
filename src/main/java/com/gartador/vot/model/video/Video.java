package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A YouTube Data API list response: playlist items or videos, and the token of the next page.
 */
public class Video implements Serializable {

    @SerializedName("nextPageToken")
    @Expose
    public String nextPageToken;

    @SerializedName("items")
    @Expose
    public List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
