/*
 * One row of a home-screen list, where contentType, compared with HomepageAdapter constants in
 * GeneralHelper, tells which field carries the data: section for headers, radio for the radio row,
 * news for a single item and horizontalNewsArrayList for a pair. Unset fields stay null and an
 * unset contentType stays 0.
 */
package com.gartador.vot.model;

import com.gartador.vot.model.video.Video;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeContent implements Serializable{

    private Radio radio;
    private Video video;
    private String section;
    private News news;
    /**
     * Holds exactly two items when built by GeneralHelper.getHomeContent: the second and third
     * news items.
     */
    private ArrayList<News> horizontalNewsArrayList;
    private int contentType;

    public Radio getRadio() {
        return radio;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public ArrayList<News> getHorizontalNewsArrayList() {
        return horizontalNewsArrayList;
    }

    public void setHorizontalNewsArrayList(ArrayList<News> horizontalNewsArrayList) {
        this.horizontalNewsArrayList = horizontalNewsArrayList;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
