package com.gartador.vot.db;

import androidx.room.TypeConverter;

import com.gartador.vot.model.video.ContentDetails;
import com.gartador.vot.model.video.Snippet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Uses the same Gson JSON-text scheme for video models, a Snippet and a ContentDetails, and null
 * is written as the text "null".
 */
public class VideoConverter {

    @TypeConverter
    public static Snippet fromString(String value) {
        Type listType = new TypeToken<Snippet>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromSnippet(Snippet snippet) {
        Gson gson = new Gson();
        return gson.toJson(snippet);

    }

    @TypeConverter
    public static ContentDetails contentDetailsFromString(String value) {
        Type listType = new TypeToken<ContentDetails>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromContentDetails(ContentDetails contentDetails) {
        Gson gson = new Gson();
        return gson.toJson(contentDetails);

    }
}
