/*
 * Shows the Chinese section's home list of category 6 news and radio rows, backed by the local
 * news database. onCreateView wires the views and, when online, asks the server for posts newer
 * than the last saved time. addNewsContentToDb writes a successful reply to the database and then
 * starts getNewsListToDb, which reads category 6 back and hands it to displayNewsContents, so
 * first loads and refreshes are shown from the database rather than from the reply itself. Offline
 * starts and failed requests go straight to that database read. Scrolling to the end calls
 * loadMoreItems, which fetches further posts by offset and appends them to homeContentArrayList
 * without touching the database. The scroll listener, loadMoreItems and both request callbacks
 * share the isLoading flag and the totals read from the reply headers.
 */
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
import android.widget.Button;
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
import com.gartador.vot.adapter.ChineseSectionAdapter;
import com.gartador.vot.adapter.HomepageAdapter;
import com.gartador.vot.apis.NewsInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.model.News;
import com.gartador.vot.model.Radio;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity is expected to implement OnChineseHomepageRadioClickReceived, since radio taps
 * are only forwarded through that interface.
 */
public class ChineseSectionFragment extends Fragment {

    private Context context;
    private RecyclerView chineseRecycleView;
    private OnChineseHomepageRadioClickReceived mCallback;
    private ChineseSectionAdapter chineseSectionAdapter;
    private LinearLayoutManager verticalLayoutManager;
    private ArrayList<HomeContent> homeContentArrayList;
    private HomeContent selectedHomeContent;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    private Button tryAgainButton;
    /**
     * Set from the X-WP-TotalPages and X-WP-Total headers of the latest reply; they stay 0 until a
     * reply with those headers arrives.
     */
    private int totalPageCount = 0;
    private int totalPostCount = 0;
    /**
     * The scroll listener starts no page load while this is true.
     */
    private boolean isLoading = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage_framgment, container, false);
        context = getContext();
        progressBar = rootView.findViewById(R.id.main_progress);
        emptyView = rootView.findViewById(R.id.empty_view);
        tryAgainButton = rootView.findViewById(R.id.tryAgainButton);
        chineseRecycleView = rootView.findViewById(R.id.homepageRecycleView);
        verticalLayoutManager = new LinearLayoutManager(context);
        chineseRecycleView.setLayoutManager(verticalLayoutManager);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);


        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the retry repeats the first load; offline it keeps the empty view up and
                // still shows whatever the database holds.
                if (GeneralHelper.checkInternetConnection(context)) {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    getChineseHomePageContent(true);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    // displayNewsContents hides the empty view again if the database returns any
                    // category 6 rows.
                    new getNewsListToDb().execute();
                }
            }
        });

        // First load: online asks for posts newer than the saved time, while offline reads the
        // cached rows straight away.
        if (GeneralHelper.checkInternetConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            getChineseHomePageContent(true);
        } else {
            new getNewsListToDb().execute();
        }


        chineseRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), chineseRecycleView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position is used directly against homeContentArrayList, so this list and the
                // adapter's rows must stay in the same order.
                selectedHomeContent = homeContentArrayList.get(position);
                switch (selectedHomeContent.getContentType()) {
                    case HomepageAdapter.TYPE_NEWS:
                        Intent intent = new Intent(context, NewsDetailsActivity.class);
                        intent.putExtra("selected_news", selectedHomeContent.getNews());
                        intent.putExtra("news_language", "ch");
                        // Started through the activity, so the result tagged NEWS_DETAILS_REQUEST
                        // reaches the host activity's onActivityResult rather than this
                        // fragment's.
                        getActivity().startActivityForResult(intent, HomeActivity.NEWS_DETAILS_REQUEST);
                        break;
                    case HomepageAdapter.TYPE_RADIO:
                        // Radio playback needs a connection, so offline only a toast is shown and
                        // nothing reaches mCallback.
                        if (GeneralHelper.checkInternetConnection(context)) {
                            mCallback.onChineseHomepageRadioClickReceived(selectedHomeContent.getRadio());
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

        chineseRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end is reached when the visible children plus the first visible position
                // cover every item; for example, 10 visible rows from position 25 in a list of 35
                // give 35 >= 35 and trigger a load.
                int visibleItemCount = verticalLayoutManager.getChildCount();
                int totalItemCount = verticalLayoutManager.getItemCount();
                int pastVisibleItems = verticalLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns -1 when nothing is laid out, which
                        // this check keeps from starting a load on an empty list.
                        if (pastVisibleItems >= 0) {
                            loadMoreItems();
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner keeps turning until displayNewsContents runs after the
                // database read that this request leads to.
                emptyView.setVisibility(View.GONE);
                getChineseHomePageContent(true);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves activity null, and casting null succeeds, so
        // mCallback ends up null.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        try {
            // A host activity without the interface throws ClassCastException here, which is
            // ignored, leaving mCallback unset.
            mCallback = (OnChineseHomepageRadioClickReceived) activity;
        } catch (ClassCastException e) {

        }
    }

    private void loadMoreItems() {
        // Set before the request so repeated onScrolled calls during one fetch do not start
        // duplicate page loads. Each branch below clears it when no request is made, and the page
        // callback clears it after a non-empty-total response or a failure.
        isLoading = true;
        if (GeneralHelper.checkInternetConnection(context)) {
            // Turns the adapter's more-data flag on for the coming request; the branches below
            // that send no request turn it off again.
            chineseSectionAdapter.setMoreDataAvailable(true);
            chineseSectionAdapter.notifyDataSetChanged();
            // Fetch another page only while the header totals are unknown (0) or the server
            // reports at least as many posts as are listed. For example, with X-WP-Total 45 and 30
            // news rows listed below the two headers and the radio row, the next request starts
            // at offset 30.
            if (totalPageCount == 0 || totalPostCount >= homeContentArrayList.size() - 3) {
                getChineseHomePageContentOnScroll(homeContentArrayList.size() - 3);
            } else {
                isLoading = false;
                chineseSectionAdapter.setMoreDataAvailable(false);
                chineseSectionAdapter.notifyDataSetChanged();

            }

        } else {
            isLoading = false;
            chineseSectionAdapter.setMoreDataAvailable(false);
            chineseSectionAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Requests category 6 posts newer than the time saved under this category's key, passing "30"
     * as the scroll request also does. latestContent only decides whether the newest date gets
     * saved.
     */
    void getChineseHomePageContent(Boolean latestContent) {
        String lastSavedContentTime = GeneralHelper.getLastCallTimeString(context, GeneralHelper.getLastSavedTimeTile("6"));
        NewsInterface service = VoTApplication.getRetrofitInstance("ch").create(NewsInterface.class);
        Call<ArrayList<News>> call = service.getNewsListingByTime("6", lastSavedContentTime, "30");
        call.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                // The empty view and progress bar are settled before parsing, so a reply that
                // fails inside the try still leaves the spinner hidden.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    try {
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));
                        // Zero pages means nothing is newer than the saved time, so the cached
                        // rows are shown unchanged.
                        if (totalPageCount == 0) {
                            new ChineseSectionFragment.getNewsListToDb().execute();
                        } else {
                            if (response.body().size() > 0) {
                                ArrayList<News> newsList = GeneralHelper.setNewsWithCategory(response.body(), "6");
                                if (latestContent) {
                                    // The date of the first item in the list becomes the starting
                                    // point of the next refresh request.
                                    GeneralHelper.saveLastCallTimeString(context, newsList.get(0).getDate(), GeneralHelper.getLastSavedTimeTile("6"));
                                }
                                // The list is not shown here: the database insert finishes first
                                // and its task then triggers the reload that displays it.
                                new addNewsContentToDb().execute(newsList);
                            } else {
                                new ChineseSectionFragment.getNewsListToDb().execute();
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.e("empty", "error");
                    }
                } else {
                    // Any status other than 200 falls back to the cached rows, as a failed call
                    // does below.
                    new ChineseSectionFragment.getNewsListToDb().execute();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                Log.e("failure", "fai");
                new ChineseSectionFragment.getNewsListToDb().execute();
            }
        });
    }

    /**
     * Fetches the next block of category 6 posts starting at offset, the count of posts already
     * listed, and appends them in memory; unlike the refresh path nothing is written to the
     * database.
     */
    void getChineseHomePageContentOnScroll(int offset) {
        NewsInterface service = VoTApplication.getRetrofitInstance("ch").create(NewsInterface.class);
        Call<ArrayList<News>> call = service.getNewsListingOnScroll("6", String.valueOf(offset), "30");
        call.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    try {
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));
                        // Zero pages ends paging: the more-data flag goes off and isLoading stays
                        // set, so the scroll listener starts no further page loads.
                        if (totalPageCount == 0) {
                            chineseSectionAdapter.setMoreDataAvailable(false);
                            chineseSectionAdapter.notifyDataSetChanged();
                        } else {
                            // The list can still be null when no database read has displayed
                            // anything yet.
                            if (homeContentArrayList == null) {
                                homeContentArrayList = new ArrayList<>();
                            }
                            if (response.body().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                ArrayList<HomeContent> contentList = GeneralHelper.getChineseHomeContentOnScroll(response.body());
                                homeContentArrayList.addAll(contentList);
                                if (chineseSectionAdapter == null) {
                                    // A first page arriving before any adapter exists builds one
                                    // over the shared list.
                                    chineseSectionAdapter = new ChineseSectionAdapter(homeContentArrayList, context);
                                    chineseRecycleView.setLayoutManager(verticalLayoutManager);
                                    chineseRecycleView.setAdapter(chineseSectionAdapter);
                                } else {
                                    // Only the new tail is announced; with 33 rows before and 30
                                    // added, the list holds 63 and rows 33 to 62 are reported
                                    // inserted.
                                    chineseSectionAdapter.notifyItemRangeInserted(homeContentArrayList.size() - contentList.size(), contentList.size());
                                }
                            } else {
                                // An empty page means no posts remain past this offset.
                                chineseSectionAdapter.setMoreDataAvailable(false);
                                chineseSectionAdapter.notifyDataSetChanged();
                            }
                            isLoading = false;
                        }
                    } catch (NullPointerException e) {
                        Log.e("empty", "error");
                    }
                } else {
                    // A failed page load shows the empty view, and a later scroll may try again.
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

    /**
     * Called with latestContent true by getNewsListToDb after each database read, so each call
     * rebuilds the whole list.
     */
    public void displayNewsContents(ArrayList<News> newsList, Boolean latestContent) {
        // Stops the swipe-refresh spinner whether or not any rows were found.
        swipeRefreshLayout.setRefreshing(false);

        if (homeContentArrayList == null) {
            homeContentArrayList = new ArrayList<>();
        } else {
            if (latestContent)
                homeContentArrayList.clear();
        }
        if (latestContent) {
            // A refresh's totals count only the posts after the saved time, so the replaced list
            // pages on until a page reply brings the category's own totals.
            totalPageCount = 0;
        }
        if (newsList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            // The reverse works in place, so the caller's list is reordered as well.
            if (latestContent)
                Collections.reverse(newsList);
            // homeContentArrayList now refers to the list the helper built, which is why a refresh
            // below binds a new adapter to it instead of notifying the existing one.
            homeContentArrayList = GeneralHelper.getChineseHomeContent(newsList, context);
            if (chineseSectionAdapter == null) {
                chineseSectionAdapter = new ChineseSectionAdapter(homeContentArrayList, context);
                chineseRecycleView.setLayoutManager(verticalLayoutManager);
                chineseRecycleView.setAdapter(chineseSectionAdapter);
            } else {
                if (latestContent) {
                    chineseSectionAdapter = new ChineseSectionAdapter(homeContentArrayList, context);
                    chineseRecycleView.setLayoutManager(verticalLayoutManager);
                    chineseRecycleView.setAdapter(chineseSectionAdapter);
                } else {
                    // With latestContent false only the last row is reported inserted.
                    chineseSectionAdapter.notifyItemInserted(homeContentArrayList.size() - 1);
                }
            }
        } else {
            // With no rows at all the empty view is shown and the progress bar hidden.
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The host activity receives the Radio of a tapped radio row here, and only while a connection
     * is available.
     */
    public interface OnChineseHomepageRadioClickReceived {
        void onChineseHomepageRadioClickReceived(Radio radio);
    }


    /**
     * Reads every category 6 news row from the app database on a background thread, then shows
     * them on the main thread as a full refresh.
     */
    public class getNewsListToDb extends AsyncTask<Void, Void, ArrayList<News>> {

        @Override
        protected ArrayList<News> doInBackground(Void... voids) {
            List<News> newsList = VoTApplication.getAppDatabase(context).newsModel().getNewsByCategory(6);
            // Copied into an ArrayList because displayNewsContents takes that type.
            return new ArrayList<>(newsList);
        }

        @Override
        protected void onPostExecute(ArrayList<News> newsList) {
            super.onPostExecute(newsList);
            displayNewsContents(newsList, true);
        }
    }

    /**
     * Inserts a fetched list on a background thread and, once that finishes, starts a category 6
     * reload so the display matches what the database now holds. Only the first list passed to
     * execute is inserted.
     */
    public class addNewsContentToDb extends AsyncTask<ArrayList<News>, Void, Void> {

        @Override
        protected Void doInBackground(ArrayList<News>... arrayLists) {
            VoTApplication.getAppDatabase(context).newsModel().insertAllNews(arrayLists[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new ChineseSectionFragment.getNewsListToDb().execute();
        }
    }
}
