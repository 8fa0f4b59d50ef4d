package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

/**
 * Stand-in for the YouTube player library's listener (that version is not served).
 */
public abstract class AbstractYouTubePlayerListener {

    public void onReady() {
    }
}
