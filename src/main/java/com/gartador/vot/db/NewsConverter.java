/*
 * Turns the nested parts of a news or radio row (featured image, title, content and integer id
 * lists) into JSON text for one database column and back, using Gson with the exact target type.
 * Each writer has a matching reader over the same format, and the row mappers call them when
 * binding and reading columns. A null object is written as the text "null", which the reader turns
 * back into null.
 */
package com.gartador.vot.db;

import androidx.room.TypeConverter;

import com.gartador.vot.model.BetterFeaturedImage;
import com.gartador.vot.model.Content;
import com.gartador.vot.model.Title;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NewsConverter {
    @TypeConverter
    public static BetterFeaturedImage fromString(String value) {
        Type listType = new TypeToken<BetterFeaturedImage>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromBetterFeaturedImage(BetterFeaturedImage image) {
        Gson gson = new Gson();
        return gson.toJson(image);

    }

    @TypeConverter
    public static Title titlefromString(String value) {
        Type listType = new TypeToken<Title>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromTitle(Title title) {
        Gson gson = new Gson();
        return gson.toJson(title);

    }
    @TypeConverter
    public static Content contentfromString(String value) {
        Type listType = new TypeToken<Content>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromContent(Content content) {
        Gson gson = new Gson();
        return gson.toJson(content);

    }

    /**
     * The TypeToken fixes the element type as Integer, so Gson builds Integer elements rather than
     * the Double it uses for untyped numbers; both id-list columns use this reader.
     */
    @TypeConverter
    public static List<Integer> categoryListfromString(String value) {
        Type listType = new TypeToken<List<Integer>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromList(List<Integer> list) {
        Gson gson = new Gson();
        return gson.toJson(list);

    }
}
