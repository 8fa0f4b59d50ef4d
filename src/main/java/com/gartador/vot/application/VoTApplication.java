package com.gartador.vot.application;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.gartador.vot.db.AppDatabase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VoTApplication extends Application {

    private AppDatabase appDatabase;

    /**
     * The base URL of a server: "bo" and "ch" are the WordPress REST APIs of the two sites,
     * "youtube" the YouTube Data API. The system property vot.url.NAME points one elsewhere.
     */
    public static String getServerUrl(String name) {
        String url;
        if (name.equalsIgnoreCase("bo")) {
            url = "https://www.audio-archive.example/wp-json/wp/v2/";
        } else if (name.equalsIgnoreCase("ch")) {
            url = "https://cn.audio-archive.example/wp-json/wp/v2/";
        } else {
            url = "https://www.googleapis.com/youtube/v3/";
        }
        return System.getProperty("vot.url." + name.toLowerCase(), url);
    }

    public static Retrofit getRetrofitInstance(String language) {
        return new Retrofit.Builder()
                .baseUrl(getServerUrl(language))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * One database per application, opened on first use.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        VoTApplication application = (VoTApplication) context.getApplicationContext();
        if (application.appDatabase == null) {
            application.appDatabase = Room.databaseBuilder(application, AppDatabase.class, "vot_database").build();
        }
        return application.appDatabase;
    }
}
