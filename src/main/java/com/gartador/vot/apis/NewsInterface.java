package com.gartador.vot.apis;

import com.gartador.vot.model.News;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * WordPress REST API posts of a site, newest first. Each answer carries the X-WP-Total and
 * X-WP-TotalPages headers.
 */
public interface NewsInterface {

    @GET("posts")
    Call<ArrayList<News>> getNewsListingByTime(@Query("categories") String category, @Query("after") String after,
                                               @Query("per_page") String perPage);

    @GET("posts")
    Call<ArrayList<News>> getNewsListingOnScroll(@Query("categories") String category, @Query("offset") String offset,
                                                 @Query("per_page") String perPage);

    @GET("posts")
    Call<ArrayList<News>> getNewsListByTags(@Query("tags") String tags, @Query("per_page") String perPage);

    @GET("posts")
    Call<ArrayList<News>> getSearchResult(@Query("search") String search, @Query("per_page") String perPage);
}
