/*
 * One size entry among the image sizes, with sourceUrl filled by Gson from source_url and left
 * null when that key is absent.
 */
package com.gartador.vot.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Thumbnail implements Serializable{

    @SerializedName("source_url")
    @Expose
    public String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

}
