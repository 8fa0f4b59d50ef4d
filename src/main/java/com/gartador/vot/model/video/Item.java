/*
 * Carries one YouTube list entry as Gson reads it, with its id, snippet and content details, plus
 * a home flag that only setHome or a direct assignment changes.
 */
package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One playlist item or video. Two items are equal when their ids are; home is not in the JSON.
 */
public class Item implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("snippet")
    @Expose
    public Snippet snippet;

    @SerializedName("contentDetails")
    @Expose
    public ContentDetails contentDetails;

    /**
     * Not in the JSON, so it stays false until setHome sets it.
     */
    public boolean home;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so two items with the same id match even when their snippets
        // differ. An item whose id is null equals only itself, and it hashes to 0.
        return this == o || o instanceof Item && id != null && id.equals(((Item) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
