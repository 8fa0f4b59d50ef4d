/*
 * Gson maps the keys of a video's contentDetails object onto public fields, keeping their JSON
 * form, so duration is the raw string as sent. Only duration has accessors, and the boxed
 * licensedContent stays null when missing.
 */
package com.gartador.vot.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentDetails implements Serializable{

    @SerializedName("licensedContent")
    @Expose
    public Boolean licensedContent;
    @SerializedName("duration")
    @Expose
    public String duration;
    @SerializedName("dimension")
    @Expose
    public String dimension;
    @SerializedName("projection")
    @Expose
    public String projection;
    @SerializedName("definition")
    @Expose
    public String definition;
    @SerializedName("caption")
    @Expose
    public String caption;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
