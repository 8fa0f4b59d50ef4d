package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One thumbnail size; only its url is read.
 */
public class Medium implements Serializable {

    @SerializedName("url")
    @Expose
    public String url;

    public String getUrl() {
        return url;
    }
}
