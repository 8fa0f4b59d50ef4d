/*
 * Shows a playlist's videos by chaining two YouTube Data API requests. getVideoList fetches a page
 * of playlist entries, keeps it in videoNoDuration for its next-page token, and joins the entries'
 * video ids into one comma-separated string. getVideoDurationList asks for the details of those
 * ids, and setVideoContents shows the result, replacing the list for the latest page and appending
 * otherwise. First load, retry and refresh request the first page; scrolling to the end calls
 * loadMoreItems, which goes on with the saved token. Nothing is cached, so without network only
 * the empty view is shown.
 */
package com.gartador.vot.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartador.vot.R;
import com.gartador.vot.activity.VideoPlayerActivity;
import com.gartador.vot.adapter.VideoAdapter;
import com.gartador.vot.apis.VideoInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.video.Item;
import com.gartador.vot.model.video.Video;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends Fragment {
    private RecyclerView videoRecycleView = null;
    private List<Item> videoArrayList;
    private LinearLayoutManager linearLayoutManager;
    private VideoAdapter videoAdapter;
    private Context context;
    /**
     * The last playlist page received; its next-page token decides what getVideoList requests
     * next.
     */
    private Video videoNoDuration;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    private Button tryAgainButton;
    private int totalPageCount = 0;
    private Item selectedVideo = null;
    /**
     * The comma-separated ids of the last playlist page, rebuilt on each reply.
     */
    private String videoIds = null;
    private boolean isLoading = false;

    private SwipeRefreshLayout swipeRefreshLayout;


    public VideoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        videoRecycleView = rootView.findViewById(R.id.videoRecycleView);
        progressBar = rootView.findViewById(R.id.main_progress);
        emptyView = rootView.findViewById(R.id.empty_view);
        tryAgainButton = rootView.findViewById(R.id.tryAgainButton);
        // Created once and reused by each adapter swap and by the scroll listener.
        linearLayoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        context = getContext();

        videoRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), videoRecycleView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (GeneralHelper.checkInternetConnection(getContext())) {
                    // The position matches videoArrayList because the adapter is built over this
                    // same list after the thumbnail filter.
                    selectedVideo = videoArrayList.get(position);
                    Intent videoPlayerIntent = new Intent(getContext(), VideoPlayerActivity.class);
                    // The whole item is passed as the "selected_video" extra.
                    videoPlayerIntent.putExtra("selected_video", selectedVideo);
                    startActivity(videoPlayerIntent);
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.noInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralHelper.checkInternetConnection(getContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    getVideoList(true);
                } else {
                    // With no stored videos, an offline retry can only show the empty view.
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        if (GeneralHelper.checkInternetConnection(getContext())) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            getVideoList(true);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        videoRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                if (!isLoading) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Same end-of-list check as in the radio list; -1 means no row is laid out
                        // yet.
                        if (pastVisibleItems >= 0)
                            loadMoreItems();
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                emptyView.setVisibility(View.GONE);
                getVideoList(true);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadMoreItems() {
        isLoading = true;
        if (GeneralHelper.checkInternetConnection(getContext())) {
            videoAdapter.setMoreDataAvailable(true);
            videoAdapter.notifyDataSetChanged();
            // false continues from the saved next-page token instead of the first page.
            getVideoList(false);
        } else {
            isLoading = false;
            videoAdapter.setMoreDataAvailable(false);
            videoAdapter.notifyDataSetChanged();
        }
    }


    void getVideoList(Boolean isLatest) {
        /**
         * First get video Ids using API
         */

        OkHttpClient client = new OkHttpClient.Builder().build();
        // A new client and Retrofit instance are built on every call, with the base URL from
        // VoTApplication.getServerUrl("youtube").
        Retrofit retrofit = new Retrofit.Builder().baseUrl(VoTApplication.getServerUrl("youtube")).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        VideoInterface videoInterface = retrofit.create(VideoInterface.class);
        Call<Video> videoListCall;
        // videoNoDuration holds the last page received. With no page yet, or for the latest videos,
        // the first page is requested. After the last page (no next-page token) nothing more is
        // asked for; otherwise the saved token continues paging, 50 items per request.
        if (videoNoDuration == null || isLatest) {
            videoListCall = videoInterface.getVideoList(getContext().getResources().getString(R.string.playListId), "YOUR_YOUTUBE_API_KEY","50");
        } else if (videoNoDuration.getNextPageToken() == null) {
            videoAdapter.setMoreDataAvailable(false);
            videoAdapter.notifyDataSetChanged();
            return;
        } else {
            videoListCall = videoInterface.getVideoList(getContext().getResources().getString(R.string.playListId), "YOUR_YOUTUBE_API_KEY","50", videoNoDuration.getNextPageToken());
        }
        videoListCall.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    // Reset before the loop so that ids from an earlier page are not carried over.
                    videoIds = null;
                    // The page is kept before the detail request, so a later loadMoreItems already
                    // sees its token.
                    videoNoDuration = response.body();
                    int videoSize = response.body().getItems().size();
                    // Worked example: ids a, b and c build "a", "a,", "a,b", "a,b,", "a,b,c"; no
                    // comma follows the last index. Zero items leave videoIds null.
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

                    // isLatest is passed through so that the detail reply knows whether to replace
                    // or append.
                    getVideoDurationList(videoIds, isLatest);

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Log.e("failure", "fai");
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    void getVideoDurationList(String videoIds, final Boolean isLatest) {
        OkHttpClient client = new OkHttpClient.Builder().build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(VoTApplication.getServerUrl("youtube")).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        VideoInterface videoInterface = retrofit.create(VideoInterface.class);
        // A single request carries the whole comma-separated id string.
        Call<Video> videoDurationCall = videoInterface.getVideoDurationList(videoIds, "YOUR_YOUTUBE_API_KEY");
        videoDurationCall.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if(response.code() == 200){
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    // An empty detail reply shows the empty view, while the rows already in the
                    // list stay.
                    if (response.body().items.size() > 0) {
                        // The items are copied into a new ArrayList and passed through
                        // GeneralHelper.getVideoListWithHome with false before display.
                        ArrayList<Item> itemDuration = GeneralHelper.getVideoListWithHome(new ArrayList<>(response.body().getItems()), false);
                        setVideoContents(itemDuration, isLatest);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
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


    /**
     * isLatest true (the latest videos) replaces the list and rebuilds the adapter. Otherwise,
     * when videos are already shown, data is appended and the adapter is kept.
     */
    public void setVideoContents(List<Item> data, Boolean isLatest) {
        swipeRefreshLayout.setRefreshing(false);
        // Cleared before any check, so both replacing and appending end the current page load.
        isLoading = false;

        // A NullPointerException anywhere below is only logged.
        try {
            if (videoArrayList == null) {
                videoArrayList = new ArrayList<>();
            }
            if (data != null && data.size() > 0) {
                emptyView.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                // Data is appended only when rows are already shown and this is not the latest
                // page; otherwise the list is cleared and filled from data.
                if (videoArrayList.size() != 0 && !isLatest) {
                    videoArrayList.addAll(data);
                } else {
                    videoArrayList.clear();
                    videoArrayList.addAll(data);
                }

                // Drop videos without thumbnails (e.g. private or deleted ones)
                for (int i = 0; i < videoArrayList.size(); i++) {
                    if (videoArrayList.get(i).getSnippet().getThumbnails() == null) {
                        videoArrayList.remove(i);
                        i--;
                    }
                }

                if (videoAdapter == null) {
                    videoAdapter = new VideoAdapter(videoArrayList, getContext());
                    videoRecycleView.setLayoutManager(linearLayoutManager);
                    videoRecycleView.setAdapter(videoAdapter);
                } else {
                    if (isLatest) {
                        // The latest page gets a new adapter over the same list, with the layout
                        // manager reused.
                        videoAdapter = new VideoAdapter(videoArrayList, getContext());
                        videoRecycleView.setLayoutManager(linearLayoutManager);
                        videoRecycleView.setAdapter(videoAdapter);
                    } else {
                        // A full notify also covers rows that the thumbnail filter removed
                        // anywhere in the list.
                        videoAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Null or empty data shows the empty view and leaves the list as it was.
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (NullPointerException e) {
            Log.e("empty", "error");
        }
    }

}
