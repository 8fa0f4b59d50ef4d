/*
 * Holds only the medium-size thumbnail Gson reads from the thumbnails object. Any other sizes in
 * that JSON are skipped.
 */
package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only the medium thumbnail is read.
 */
public class Thumbnails implements Serializable {

    @SerializedName("medium")
    @Expose
    public Medium medium;

    public Medium getMedium() {
        return medium;
    }
}
