/*
 * Holds a post's rendered title HTML under the "rendered" key. The setter lets code build a Title
 * without JSON, as the tests do.
 */
package com.gartador.vot.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The rendered HTML of a post's title.
 */
public class Title implements Serializable {

    @SerializedName("rendered")
    @Expose
    public String rendered;

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }
}
