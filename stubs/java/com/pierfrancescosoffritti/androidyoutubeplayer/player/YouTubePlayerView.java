package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube player library's view (that version is not served, and the real one is
 * a web renderer): a dark panel that names the video it was asked to play.
 */
public class YouTubePlayerView extends FrameLayout implements LifecycleObserver, YouTubePlayer {

    private final TextView screen;
    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Hands the player over, then tells its listeners that it is ready, as the library does once
     * its page has loaded.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listeners.clear();
                initListener.onInitSuccess(YouTubePlayerView.this);
                for (AbstractYouTubePlayerListener listener : listeners) {
                    listener.onReady();
                }
            }
        });
    }

    @Override
    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        screen.setText("\u25b6 " + videoId);
    }
}
