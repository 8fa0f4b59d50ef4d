package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

/**
 * Stand-in for the YouTube player library's player (that version is not served): only the members
 * this app calls.
 */
public interface YouTubePlayer {

    void addListener(AbstractYouTubePlayerListener listener);

    void loadVideo(String videoId, float startSeconds);
}
