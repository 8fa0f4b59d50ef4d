/*
 * Shows a scrolling list of Tibetan-language news, passing 3 as the category to every server and
 * database query. When online it asks the server for posts newer than a saved time; a 200 reply
 * with posts saves the newest date and stores the posts through addNewsContentToDb, and that task
 * reloads the whole category through getNewsListToDb, which replaces the list via
 * displayNewsContents. When offline, or when the call fails, the reply is not 200 or the reply
 * holds no posts, it goes straight to that database reload. Scrolling to the last row fetches
 * further posts by offset and appends them without storing them, and isLoading keeps at most one
 * such request running.
 */
package com.gartador.vot.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartador.vot.R;
import com.gartador.vot.activity.HomeActivity;
import com.gartador.vot.activity.NewsDetailsActivity;
import com.gartador.vot.adapter.NewsAdapter;
import com.gartador.vot.apis.NewsInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* Display Tibetan news from rest api, database and offset
* */
public class TibetanNewsFragment extends Fragment {

    private RecyclerView tibetanNewsRecycleView;
    private Context context;
    private LinearLayoutManager verticalLayoutManager;
    /**
     * Rows shown by the adapter; onItemClick indexes into this list by position, so it should
     * change only through displayNewsContents to stay in step with what is on screen.
     */
    private ArrayList<News> newsArrayList;
    /**
     * These are read from the X-WP-TotalPages and X-WP-Total headers of the last 200 response. They
     * are 0 until one arrives, and again each time the list is replaced.
     */
    private int totalPageCount = 0;
    private int totalPostCount = 0;
    private NewsAdapter newsAdapter;
    private News selectedNews;
    private Button tryAgainButton;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout emptyView;


    /**
     * True from the start of loadMoreItems until the offset request is answered or skipped; while
     * it is true, scroll events start no new request.
     */
    private boolean isLoading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_framgment, container, false);
        progressBar = view.findViewById(R.id.main_progress);
        emptyView = view.findViewById(R.id.empty_view);
        tryAgainButton = view.findViewById(R.id.tryAgainButton);

        tibetanNewsRecycleView = view.findViewById(R.id.homepageRecycleView);
        verticalLayoutManager = new LinearLayoutManager(context);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tibetanNewsRecycleView.setLayoutManager(verticalLayoutManager);

        // Retry from the empty view takes the same online or offline branch as the first load
        // below.
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GeneralHelper.checkInternetConnection(context)){
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    getNewsList(true);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    new getNewsListToDb().execute();
                }


            }
        });

        // Must be set before the first load below, because getNewsList, both database tasks and
        // the adapter all read this field.
        context = getContext();


        //Display news from server, or from database when offline
        if (GeneralHelper.checkInternetConnection(context)){
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            getNewsList(true);
        }else{
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            new getNewsListToDb().execute();
        }

        //Pass news to news details activity and display it
        tibetanNewsRecycleView.addOnItemTouchListener(new RecyclerItemClickListener( getActivity(), tibetanNewsRecycleView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes newsArrayList directly; the chosen item goes to the
                // details screen as an extra, tagged with the same "bo" language used for the
                // server calls.
                selectedNews = newsArrayList.get(position);
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                intent.putExtra("selected_news", selectedNews);
                intent.putExtra("news_language", "bo");
                // Started through the activity, so the result reaches the activity's
                // onActivityResult with NEWS_DETAILS_REQUEST, not this fragment.
                getActivity().startActivityForResult(intent, HomeActivity.NEWS_DETAILS_REQUEST);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        tibetanNewsRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = verticalLayoutManager.getChildCount();
                int totalItemCount = verticalLayoutManager.getItemCount();
                int firstVisibleItemPosition = verticalLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading) {
                    // Fires once the last row is on screen: with 5 rows visible from position 25
                    // of 30 items, 5 + 25 >= 30 loads more; the second test skips the -1 position
                    // reported when no row is laid out.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                            && firstVisibleItemPosition >= 0){
                        loadMoreItems();
                    }
                }
            }
        });


        //Update news for pull to refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh always goes to the server, even when offline; a failed or
                // non-200 call falls back to the database, and that reload stops the spinner.
                emptyView.setVisibility(View.GONE);
                getNewsList(true);
            }
        });



        return view;
    }

    /**
     * Shows the adapter's loading footer, then either hides it again or requests the next page at
     * an offset equal to the current row count; when offline it only hides the footer and clears
     * isLoading.
     */
    private void loadMoreItems() {
        isLoading = true;
        if (GeneralHelper.checkInternetConnection(context)) {
            newsAdapter.setMoreDataAvailable(true);
            newsAdapter.notifyDataSetChanged();

            // Stops only when the totals are known and the list already holds more rows than the
            // server's post total; with 30 rows and a total of 30, 30 < 30 is false, so a request
            // at offset 30 is still sent.
            if (totalPageCount != 0 && totalPostCount < newsArrayList.size()) {
                isLoading = false;
                newsAdapter.setMoreDataAvailable(false);
                newsAdapter.notifyDataSetChanged();
            } else {
                getTibetanNewsOnScroll(newsArrayList.size());

            }
        } else {
            isLoading = false;
            newsAdapter.setMoreDataAvailable(false);
            newsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    //get latest news from rest apis server
    void getNewsList(final Boolean latest) {
        // The query sends the time saved under the key for category 3, so the server is asked only
        // for posts after the last saved time.
        NewsInterface newsInterface = VoTApplication.getRetrofitInstance("bo").create(NewsInterface.class);
        Call<ArrayList<News>> call = newsInterface.getNewsListingByTime("3", GeneralHelper.getLastCallTimeString(context,
                GeneralHelper.getLastSavedTimeTile("3")), "30");

        call.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                // Only a 200 reply updates the totals; any other code, like a failed call, falls
                // back to showing what the database holds.
                switch (response.code()) {
                    case 200:
                        emptyView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.INVISIBLE);
                        try {
                            totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                            totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));
                            // Zero pages or an empty body means nothing new arrived, and both
                            // branches reload the stored list instead.
                            if (totalPageCount != 0) {
                                if (response.body().size() > 0) {
                                    ArrayList<News> newsList = GeneralHelper.setNewsWithCategory(response.body(), "3");
                                    // Only for a latest fetch, the first post's date becomes the
                                    // saved time that the next getNewsList call sends.
                                    if (latest){
                                        //save the date of the latest news
                                        GeneralHelper.saveLastCallTimeString(context, newsList.get(0).getDate(),GeneralHelper.getLastSavedTimeTile("3"));
                                    }
                                    // The posts are not shown directly: the insert task reloads
                                    // the whole category from the database, so the screen always
                                    // reflects the stored data.
                                    new addNewsContentToDb().execute(newsList);
                                } else {
                                    new getNewsListToDb().execute();
                                }
                            } else {
                                new getNewsListToDb().execute();
                            }
                        } catch (NullPointerException r) {
                            Log.e("empty", "error");
                        }
                        break;
                    default:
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


    //get more news from rest apis server when scroll
    void getTibetanNewsOnScroll(int newsSize) {

        NewsInterface newsInterface = VoTApplication.getRetrofitInstance("bo").create(NewsInterface.class);
        // The offset is the current row count, so with 30 rows shown the server is asked for posts
        // from offset 30 on.
        Call<ArrayList<News>> call = newsInterface.getNewsListingOnScroll("3", String.valueOf(newsSize), "30");

        call.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                switch (response.code()) {
                    case 200:
                        try {
                            totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                            totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));
                            if (totalPageCount != 0) {
                                // Covers a scroll reply that arrives before any list was built.
                                if (newsArrayList == null) {
                                    newsArrayList = new ArrayList<>();
                                }
                                if (response.body().size() > 0) {
                                    ArrayList<News> list = new ArrayList<>();
                                    list.addAll(response.body());
                                    // Offset pages are appended through displayNewsContents
                                    // without a refresh and are never written to the database.
                                    displayNewsContents(list, false);

                                } else {

                                    // An empty page hides the loading footer; isLoading is still
                                    // cleared below, so a later scroll may ask again.
                                    newsAdapter.setMoreDataAvailable(false);
                                    newsAdapter.notifyDataSetChanged();
                                }
                                isLoading = false;
                            } else {
                                newsAdapter.setMoreDataAvailable(false);
                                newsAdapter.notifyDataSetChanged();
                            }
                        } catch (NullPointerException r) {
                            Log.e("empty", "error");
                        }
                        break;
                    // Any other code, like a failed call, clears isLoading and shows the empty
                    // view, so a later scroll can retry.
                    default:
                        isLoading = false;
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                isLoading = false;
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Log.e("failure", "fai");

            }
        });
    }


    //display tibetan news list on the recycle view
    public void displayNewsContents(List<News> list, Boolean isRefresh) {
        // Within this class it is called for database reloads with isRefresh true and for scroll
        // pages with false; either way the pull-to-refresh spinner is stopped first.
        swipeRefreshLayout.setRefreshing(false);

        // Created on first use; a refresh empties it, so the database result replaces the rows
        // instead of adding to them.
        if (newsArrayList == null) {
            newsArrayList = new ArrayList<>();

        }else if (isRefresh){
            newsArrayList.clear();
        }
        if (isRefresh) {
            // A refresh's totals count only the posts after the saved time, so the replaced list
            // pages on until a page reply brings the category's own totals.
            totalPageCount = 0;
        }

        // An empty result shows the empty view; on a refresh the old rows have already been
        // cleared from the list.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            // Only refresh lists are reversed, so a database result of [a, b, c] is shown as [c,
            // b, a], while scroll pages keep the server's order.
            if (isRefresh){
                Collections.reverse(list);
            }


            newsArrayList.addAll(list);

            // The first result builds the adapter, and a refresh builds a new one over the
            // replaced list; an appended page only announces the new range.
            if (newsAdapter == null) {
                newsAdapter = new NewsAdapter(newsArrayList, context);
                tibetanNewsRecycleView.setLayoutManager(verticalLayoutManager);
                tibetanNewsRecycleView.setAdapter(newsAdapter);

            } else if (isRefresh) {
                newsAdapter = new NewsAdapter(newsArrayList, context);
                tibetanNewsRecycleView.setLayoutManager(verticalLayoutManager);
                tibetanNewsRecycleView.setAdapter(newsAdapter);
            } else {
                // With 30 rows before and 10 appended, the size is 40, so rows 30 to 39 are
                // announced as inserted.
                newsAdapter.notifyItemRangeInserted(newsArrayList.size() - list.size(), list.size());
            }



        } else {

            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    //get news from database
    public class getNewsListToDb extends AsyncTask<Void, Void, List<News>> {


        /**
         * Reads the stored posts for category 3 off the main thread; onPostExecute then hands them
         * to displayNewsContents as a refresh on the main thread.
         */
        @Override
        protected List<News> doInBackground(Void... params) {

            //получение данных из базы данных
            return VoTApplication.getAppDatabase(context)
                    .newsModel()
                    .getNewsByCategory(3);

        }

        @Override
        protected void onPostExecute(List<News> news) {
            super.onPostExecute(news);

            //обновление Recycle View
            displayNewsContents(news, true);

        }
    }


    //add news to database
    public class addNewsContentToDb extends AsyncTask<ArrayList<News>, Void, Void> {
        /**
         * Inserts the whole fetched list off the main thread; onPostExecute then starts a fresh
         * database read, so the screen shows the stored rows rather than this list.
         */
        @Override
        protected Void doInBackground(final ArrayList<News>[] params) {
            //добавление новых данных в базу данных
            VoTApplication.getAppDatabase(context).newsModel()
                    .insertAllNews(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            //повторная загрузка данных из базы данных
            new getNewsListToDb().execute();
        }
    }


}
