package com.gartador.vot.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.gartador.vot.db.NewsConverter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A radio episode, read as a WordPress post. The columns follow RadioDao_Impl; newsRadioUrl is set
 * when the audio comes from a news article, and language ("bo" or "ch") by the list that shows it.
 */
@Entity(tableName = "Radio")
@TypeConverters(NewsConverter.class)
public class Radio implements Serializable {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("title")
    @Expose
    public Title title;

    @SerializedName("content")
    @Expose
    public Content content;

    public String radioUrl;

    public String newsRadioUrl;

    public String language;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public String getNewsRadioUrl() {
        return newsRadioUrl;
    }

    public void setNewsRadioUrl(String newsRadioUrl) {
        this.newsRadioUrl = newsRadioUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
