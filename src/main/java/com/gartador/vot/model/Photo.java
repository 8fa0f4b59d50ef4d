package com.gartador.vot.model;

import java.io.Serializable;

/**
 * One image of an article body.
 */
public class Photo implements Serializable {

    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
