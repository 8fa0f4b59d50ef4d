package com.gartador.vot.apis;

import com.gartador.vot.model.Radio;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Radio episodes, read as the WordPress posts of a radio category.
 */
public interface RadioInterface {

    @GET("posts")
    Call<ArrayList<Radio>> getRadioListingByTime(@Query("categories") String category, @Query("after") String after,
                                                 @Query("per_page") String perPage);

    @GET("posts")
    Call<ArrayList<Radio>> getRadioListingOnScroll(@Query("categories") String category, @Query("offset") String offset,
                                                   @Query("per_page") String perPage);
}
