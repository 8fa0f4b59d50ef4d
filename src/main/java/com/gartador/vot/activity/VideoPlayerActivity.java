/*
 * Plays the YouTube video passed in the intent as "selected_video" and lists other videos from a
 * playlist beneath it. Each onResume fetches a playlist page through getVideoList, joins that
 * page's video ids, and passes them to getVideoDurationList. Its response goes to
 * setVideoContents, which appends the items to videoArrayList, the list behind
 * RelatedVideoAdapter. Tapping a related item swaps it with the playing one, and setVideoContent
 * refreshes the title, date and player. videoNoDuration keeps the last playlist page, so the next
 * fetch continues from its next-page token.
 */
package com.gartador.vot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.adapter.RelatedVideoAdapter;
import com.gartador.vot.apis.VideoInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.video.Item;
import com.gartador.vot.model.video.Video;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoPlayerActivity extends AppCompatActivity {

    private YouTubePlayerView youTubePlayerView;
    private RecyclerView relatedRecycleView;
    /**
     * Backing list of the related-videos adapter, so additions and removals here show after
     * notifyDataSetChanged or after a new adapter is set.
     */
    private List<Item> videoArrayList;
    private RelatedVideoAdapter relatedVideoAdapter;
    /**
     * Holds the latest video-details response; videoNoDuration holds the latest playlist page,
     * whose next-page token drives paging.
     */
    private Video video;
    private LinearLayoutManager linearLayoutManager;
    private Video videoNoDuration;
    private TextView videoTitle;
    private TextView videoDate;
    private ProgressBar progressBar;
    private Item selectedVideo;
    private Button tryAgainButton;
    private LinearLayout emptyView;
    private ImageView shareImageView;
    /**
     * Comma-joined ids of the current playlist page, rebuilt on each successful playlist response.
     */
    private String videoIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // The intent must carry a serializable Item under "selected_video"; it is read first
        // because setVideoContent below needs it.
        selectedVideo= (Item) getIntent().getExtras().getSerializable("selected_video");
        youTubePlayerView = findViewById(R.id.youtube_view);
        relatedRecycleView = findViewById(R.id.relatedVideoRecycleView);
        videoTitle = findViewById(R.id.videoTitleTextView);
        videoDate = findViewById(R.id.videoDateTextView);
        shareImageView = findViewById(R.id.shareImageView);
        progressBar = findViewById(R.id.main_progress);
        emptyView = findViewById(R.id.empty_view);
        tryAgainButton = findViewById(R.id.tryAgainButton);

        linearLayoutManager = new LinearLayoutManager(getBaseContext());
        // Registering the player view as a lifecycle observer makes it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        setVideoContent();

        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareNewsContent(selectedVideo);
            }
        });

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry fetches again only when a connection is present; otherwise the empty
                // view stays and the progress bar is hidden.
                if(GeneralHelper.checkInternetConnection(getBaseContext())){
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    getVideoList();
                }
                else{
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });



        relatedRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getBaseContext(), relatedRecycleView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item becomes the current video and the previous one is appended to
                // the related list. For example, with A playing and [B, C] listed, tapping C plays
                // C and lists [B, A].
                Item item = videoArrayList.get(position);
                videoArrayList.add(selectedVideo);
                selectedVideo = item;
                videoArrayList.remove(selectedVideo);
                // Refreshes the title and date and initializes the player again for the new
                // selectedVideo.
                setVideoContent();
                // A new adapter is built only if one already exists; before the first load,
                // setVideoContents creates it.
                if (relatedVideoAdapter != null) {
                    relatedVideoAdapter = new RelatedVideoAdapter(videoArrayList, getBaseContext());
                    relatedRecycleView.setLayoutManager(linearLayoutManager);
                    relatedRecycleView.setAdapter(relatedVideoAdapter);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start after onCreate; each later fetch follows
        // the stored page token, so returning to the screen appends another page until the last.
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        getVideoList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.news_detail_menu, menu);
        // Inflating the menu adds the share action, which is handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Share and the Up button are handled here; any other item goes to the superclass.
        if (id == R.id.action_share) {
            shareNewsContent(selectedVideo);
            return true;
        }else  if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, against the "youtube" server
     * URL with a Gson converter.
     */
    void getVideoList() {
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VoTApplication.getServerUrl("youtube"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        VideoInterface videoInterface = retrofit.create(VideoInterface.class);
        Call<Video> call;
        // With no earlier response the first page is requested, and with no next-page token left
        // nothing more; otherwise the page after the last one loaded.
        if (videoNoDuration == null) {
            call = videoInterface.getVideoList(getResources().getString(R.string.playListId), "YOUR_YOUTUBE_API_KEY", "25");
        } else {
            // A stored page with no next-page token means the playlist is exhausted: only the
            // spinner is hidden and the list stays as it is.
            if (videoNoDuration.getNextPageToken() == null) {
                progressBar.setVisibility(View.INVISIBLE);
                return;
            } else {
                call = videoInterface.getVideoList(getResources().getString(R.string.playListId), "YOUR_YOUTUBE_API_KEY", "25",
                        videoNoDuration.getNextPageToken());
            }
        }
        call.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                int statusCode = response.code();
                if(statusCode == 200) {
                    videoIds = null;
                    // The page is stored before its ids are joined, so the next fetch follows its
                    // token even if the details request then fails.
                    videoNoDuration = response.body();
                    int videoSize = response.body().getItems().size();
                    // Joins the ids with commas and no trailing comma; ids a, b and c give
                    // "a,b,c".
                    for (int i = 0; i < videoSize; i++) {
                        if (videoIds == null) {
                            videoIds = response.body().getItems().get(i).getSnippet().getResourceId().getVideoId();
                        } else {
                            videoIds = videoIds.concat(response.body().getItems().get(i).getSnippet().getResourceId().getVideoId());
                        }
                        if (i != videoSize - 1) {
                            videoIds = videoIds.concat(",");
                        }
                    }
                    getVideoDurationList(videoIds);
                }
                else {
                    // Any non-200 status shows the empty view with its retry button.
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Log.e("failure", "fai");
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }

        });
    }

    /**
     * Requests details for the comma-joined ids; on a 200 response the body goes to
     * setVideoContents, and otherwise the empty view is shown.
     */
    void getVideoDurationList(String videoIds) {
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VoTApplication.getServerUrl("youtube"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        VideoInterface videoInterface = retrofit.create(VideoInterface.class);
        videoInterface.getVideoDurationList(videoIds, "YOUR_YOUTUBE_API_KEY")
                .enqueue(new Callback<Video>() {
                    @Override
                    public void onResponse(Call<Video> call, Response<Video> response) {
                        int statusCode = response.code();
                        if(statusCode == 200){
                            emptyView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.INVISIBLE);
                            setVideoContents(response.body());
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(Call<Video> call, Throwable t) {
                        Log.e("failure", "fai");
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                });
    }

    public void setVideoContents(Video video){
        try {
            this.video = video;
            //keep appending video content here
            if (videoArrayList != null && videoArrayList.size() > 0) {
                // Later pages are appended. The first load, or a load into an empty list, adopts
                // the response's own item list as the backing list.
                videoArrayList.addAll(this.video.getItems());
            } else {
                videoArrayList = this.video.getItems();
            }
            // Drops every item without thumbnails; i is stepped back after each removal so the
            // item shifted into that index is checked. With [A, B, C], where A and B lack
            // thumbnails, i=0 removes A, then B, and C is kept.
            for(int i=0; i<videoArrayList.size(); i++){
                if(videoArrayList.get(i).getSnippet().getThumbnails() == null){
                    videoArrayList.remove(i);
                    // recheck the element that moved into this position
                    i--;
                }
            }
            // Removes the playing video so it does not appear among the related ones;
            // remove(Object) matches it through Item's equals.
            videoArrayList.remove(selectedVideo);

            // The first load creates and attaches the adapter; later loads only notify it, since
            // it shares this same list.
            if (relatedVideoAdapter == null) {
                relatedVideoAdapter = new RelatedVideoAdapter(videoArrayList, getBaseContext());
                relatedRecycleView.setLayoutManager(linearLayoutManager);
                relatedRecycleView.setAdapter(relatedVideoAdapter);
            } else {
                try {
                    relatedVideoAdapter.notifyDataSetChanged();
                } catch (IndexOutOfBoundsException e) {
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException, such as from a null body or snippet, is only logged and the
            // list is left as it was.
            Log.e("empty", "error");
        }
    }

    public void setVideoContent(){
        // The title is shown directly from the snippet; the date needs the parsing below.
        videoTitle.setText(selectedVideo.getSnippet().getTitle());
        Date date = null;
        // Expects text like "yyyy-MM-ddTHH:mm:ssZ"; the quoted 'Z' is matched as a literal, and the
        // time is read in UTC, which the Z stands for.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = format.parse(selectedVideo.getSnippet().getPublishedAt());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reformatted in the device's zone without the trailing Z before passing to getNewsTime with
        // "bo". A date that can't be read leaves the line empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        videoDate.setText(date == null ? null : GeneralHelper.getNewsTime(sdf.format(date), "bo"));
        // Each call initializes the player view again; once the player is ready, the listener
        // loads the current video from 0 seconds.
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer initializedYouTubePlayer) {

                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // selectedVideo is read when the player becomes ready, not when the
                        // listener is created, so it uses the latest selection.
                        String videoId = selectedVideo.getId();
                        initializedYouTubePlayer.loadVideo(videoId, 0);
                    }
                });
            }
        }, true);
    }

    public void shareNewsContent(Item selectedItem){
        // The shared text is the title, a blank line, then the item's id, sent as plain text
        // through a chooser titled with the share string.
        String shareBody = selectedItem.getSnippet().getTitle() + "\n\n" + selectedItem.getId();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share)));
    }

}
