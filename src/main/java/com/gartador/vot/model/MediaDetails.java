/*
 * Gson fills sizes from the sizes key of a media_details object, and the field stays null when
 * that key is absent.
 */
package com.gartador.vot.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaDetails implements Serializable{

    @SerializedName("sizes")
    @Expose
    public Sizes sizes;

    public Sizes getSizes() {
        return sizes;
    }

    public void setSizes(Sizes sizes) {
        this.sizes = sizes;
    }

}
