package com.gartador.vot.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The images of an article with the position of the one tapped.
 */
public class Photos implements Serializable {

    private int position;
    private ArrayList<Photo> photoArrayList;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPhotoArrayList(ArrayList<Photo> photoArrayList) {
        this.photoArrayList = photoArrayList;
    }
}
