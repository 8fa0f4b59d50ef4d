package com.gartador.vot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartador.vot.R;
import com.gartador.vot.activity.HomeActivity;
import com.gartador.vot.activity.NewsDetailsActivity;
import com.gartador.vot.activity.VideoPlayerActivity;
import com.gartador.vot.adapter.HomepageAdapter;
import com.gartador.vot.apis.NewsInterface;
import com.gartador.vot.apis.VideoInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.model.News;
import com.gartador.vot.model.video.Video;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * The Tibetan home page: today's radio, the news in the order of GeneralHelper.sortedNewsList and
 * the newest playlist video, in the rows of GeneralHelper.getHomeContent
 * */
public class HomepageFragment extends Fragment {

    private Context context;
    private RecyclerView homepageRecycleView;
    private ArrayList<HomeContent> homeContentArrayList;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TibetanRadioFragment.OnTibetanRadioClickReceived mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_framgment, container, false);
        context = getContext();
        progressBar = view.findViewById(R.id.main_progress);
        emptyView = view.findViewById(R.id.empty_view);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        homepageRecycleView = view.findViewById(R.id.homepageRecycleView);
        homepageRecycleView.setLayoutManager(new LinearLayoutManager(context));

        view.findViewById(R.id.tryAgainButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                getNewsList();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                emptyView.setVisibility(View.GONE);
                getNewsList();
            }
        });

        homepageRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), homepageRecycleView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The horizontal pair opens its news itself, through GridListAdapter.
                HomeContent homeContent = homeContentArrayList.get(position);
                switch (homeContent.getContentType()) {
                    case HomepageAdapter.TYPE_NEWS:
                        Intent intent = new Intent(context, NewsDetailsActivity.class);
                        intent.putExtra("selected_news", homeContent.getNews());
                        intent.putExtra("news_language", "bo");
                        getActivity().startActivityForResult(intent, HomeActivity.NEWS_DETAILS_REQUEST);
                        break;
                    case HomepageAdapter.TYPE_VIDEO:
                        Intent videoPlayerIntent = new Intent(context, VideoPlayerActivity.class);
                        videoPlayerIntent.putExtra("selected_video", homeContent.getVideo().getItems().get(0));
                        startActivity(videoPlayerIntent);
                        break;
                    case HomepageAdapter.TYPE_RADIO:
                        if (GeneralHelper.checkInternetConnection(context)) {
                            mCallback.onTibetanRadioClicked(homeContent.getRadio());
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        getNewsList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        try {
            // The host plays the radio row's radio.
            mCallback = (TibetanRadioFragment.OnTibetanRadioClickReceived) activity;
        } catch (ClassCastException e) {

        }
    }

    // Stores the news newer than the saved time, as TibetanNewsFragment does, then shows the stored
    // ones; offline it shows the stored ones at once.
    void getNewsList() {
        if (!GeneralHelper.checkInternetConnection(context)) {
            new getNewsListToDb().execute();
            return;
        }
        NewsInterface newsInterface = VoTApplication.getRetrofitInstance("bo").create(NewsInterface.class);
        Call<ArrayList<News>> call = newsInterface.getNewsListingByTime("3", GeneralHelper.getLastCallTimeString(context,
                GeneralHelper.getLastSavedTimeTile("3")), "30");

        call.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                if (response.code() == 200 && response.body() != null && response.body().size() > 0) {
                    ArrayList<News> newsList = GeneralHelper.setNewsWithCategory(response.body(), "3");
                    GeneralHelper.saveLastCallTimeString(context, newsList.get(0).getDate(), GeneralHelper.getLastSavedTimeTile("3"));
                    new addNewsContentToDb().execute(newsList);
                } else {
                    new getNewsListToDb().execute();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                Log.e("failure", "fai");
                new getNewsListToDb().execute();
            }
        });
    }

    // Builds the rows from the stored news, newest first, then asks for the weekly video.
    void displayHomeContent(List<News> newsList) {
        // getHomeContent needs three news for the rows above the video.
        if (newsList.size() < 3) {
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        Collections.reverse(newsList);
        ArrayList<HomeContent> rows = GeneralHelper.getHomeContent(GeneralHelper.sortedNewsList(new ArrayList<>(newsList)), context);
        if (GeneralHelper.checkInternetConnection(context)) {
            getWeeklyVideo(rows);
        } else {
            displayRows(rows, null);
        }
    }

    // The newest playlist video with its duration, asked for as VideoFragment asks.
    void getWeeklyVideo(final ArrayList<HomeContent> rows) {
        final VideoInterface videoInterface = VoTApplication.getRetrofitInstance("youtube").create(VideoInterface.class);
        final Callback<Video> durationCallback = new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                boolean found = response.code() == 200 && response.body().getItems().size() > 0;
                displayRows(rows, found ? response.body() : null);
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                displayRows(rows, null);
            }
        };
        videoInterface.getVideoList(context.getResources().getString(R.string.playListId), "YOUR_YOUTUBE_API_KEY", "1").enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.code() == 200 && response.body().getItems().size() > 0) {
                    String videoId = response.body().getItems().get(0).getSnippet().getResourceId().getVideoId();
                    videoInterface.getVideoDurationList(videoId, "YOUR_YOUTUBE_API_KEY").enqueue(durationCallback);
                } else {
                    displayRows(rows, null);
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                displayRows(rows, null);
            }
        });
    }

    // The blank row under the weekly video header shows the video, or goes when there is none.
    void displayRows(ArrayList<HomeContent> rows, Video video) {
        for (HomeContent row : rows) {
            if (row.getContentType() == 0) {
                if (video != null) {
                    row.setVideo(video);
                    row.setContentType(HomepageAdapter.TYPE_VIDEO);
                } else {
                    rows.remove(row);
                }
                break;
            }
        }
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
        homeContentArrayList = rows;
        homepageRecycleView.setAdapter(new HomepageAdapter(homeContentArrayList, context));
    }

    //get news from database
    public class getNewsListToDb extends AsyncTask<Void, Void, List<News>> {
        @Override
        protected List<News> doInBackground(Void... params) {
            return VoTApplication.getAppDatabase(context).newsModel().getNewsByCategory(3);
        }

        @Override
        protected void onPostExecute(List<News> news) {
            super.onPostExecute(news);
            displayHomeContent(news);
        }
    }

    //add news to database
    public class addNewsContentToDb extends AsyncTask<ArrayList<News>, Void, Void> {
        @Override
        protected Void doInBackground(ArrayList<News>[] params) {
            VoTApplication.getAppDatabase(context).newsModel().insertAllNews(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            new getNewsListToDb().execute();
        }
    }
}
