/*
 * Holds the named image sizes Gson reads from a media_details sizes object, one field per JSON
 * key. Each getter returns its field as is, so a caller sees null for a size that is absent. The
 * large size has no getter and is read through its public field.
 */
package com.gartador.vot.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The image sizes WordPress lists under media_details; a size the image lacks stays null.
 */
public class Sizes implements Serializable {

    @SerializedName("thumbnail")
    @Expose
    public Thumbnail thumbnail;

    @SerializedName("medium")
    @Expose
    public Medium medium;

    @SerializedName("medium_large")
    @Expose
    public MediumLarge mediumLarge;

    @SerializedName("large")
    @Expose
    public Large large;

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public Medium getMedium() {
        return medium;
    }

    public MediumLarge getMediumLarge() {
        return mediumLarge;
    }
}
