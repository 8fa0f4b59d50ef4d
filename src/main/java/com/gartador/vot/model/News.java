/*
 * Maps one WordPress post from JSON through Gson and stores it as a Room row in the News table,
 * with NewsConverter handling the list-typed fields. Gson fills the exposed fields. The category
 * field is outside the JSON and changes only through setCategory or direct assignment. Equality
 * and hashing both depend on id alone.
 */
package com.gartador.vot.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.gartador.vot.db.NewsConverter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A WordPress post. The columns follow NewsDao_Impl; category is the list it was fetched for and
 * is not part of the JSON. Two news are equal when their ids are.
 */
@Entity(tableName = "News")
@TypeConverters(NewsConverter.class)
public class News implements Serializable {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("date_gmt")
    @Expose
    public String dateGmt;

    @SerializedName("modified")
    @Expose
    public String modified;

    @SerializedName("link")
    @Expose
    public String link;

    @SerializedName("better_featured_image")
    @Expose
    public BetterFeaturedImage betterFeaturedImage;

    @SerializedName("title")
    @Expose
    public Title title;

    @SerializedName("content")
    @Expose
    public Content content;

    @SerializedName("categories")
    @Expose
    public List<Integer> categories;

    @SerializedName("tags")
    @Expose
    public List<Integer> tags;

    /**
     * Not read from the JSON, so it stays null until setCategory or a direct assignment gives it a
     * value.
     */
    public Integer category;

    public String getDate() {
        return date;
    }

    public String getDateGmt() {
        return dateGmt;
    }

    public String getLink() {
        return link;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    public Title getTitle() {
        return title;
    }

    public Content getContent() {
        return content;
    }

    public List<Integer> getCategories() {
        return categories;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so two objects with id 5 are equal even when their titles differ. A
        // news with a null id fails the id check and so equals only itself.
        return this == o || o instanceof News && id != null && id.equals(((News) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and every other id hashes as Integer does, which keeps hashCode
        // consistent with the id-only equals.
        return id == null ? 0 : id.hashCode();
    }
}
