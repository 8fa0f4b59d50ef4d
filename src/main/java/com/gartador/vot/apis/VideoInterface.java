package com.gartador.vot.apis;

import com.gartador.vot.model.video.Video;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * YouTube Data API v3: the items of a playlist, page by page, then the videos behind them with
 * their durations.
 */
public interface VideoInterface {

    @GET("playlistItems?part=snippet")
    Call<Video> getVideoList(@Query("playlistId") String playlistId, @Query("key") String key,
                             @Query("maxResults") String maxResults);

    @GET("playlistItems?part=snippet")
    Call<Video> getVideoList(@Query("playlistId") String playlistId, @Query("key") String key,
                             @Query("maxResults") String maxResults, @Query("pageToken") String pageToken);

    @GET("videos?part=snippet,contentDetails")
    Call<Video> getVideoDurationList(@Query("id") String ids, @Query("key") String key);
}
