/*
 * An Android screen that searches news posts and lists the matches in a RecyclerView. Typing in
 * the search field only toggles views: the clear icon and search frame appear, and every edit
 * empties the previous results. Pressing the keyboard's search action, when a connection is
 * present, hides the keyboard and calls getSearchResult with the query and "bo". The asynchronous
 * response refills the shared newsArrayList with only posts in category 16 or 6 and attaches a new
 * SearchNewsAdapter. newsArrayList and newsAdapter are created together on the first non-empty
 * response and reused by the text listener.
 */
package com.gartador.vot.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.adapter.SearchNewsAdapter;
import com.gartador.vot.apis.NewsInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SearchResultActivity extends AppCompatActivity {

    private RecyclerView searchRecycleView;
    private SearchNewsAdapter newsAdapter;
    private ArrayList<News> newsArrayList;
    private LinearLayoutManager mLayoutManager;
    private ProgressBar progressBar;
    public EditText searchEditText;
    private LinearLayoutManager layoutManager;
    private ImageView searchButtonImageView;
    private ImageView cancelButtonImageView;
    private ImageView backButtonImageView;
    private String searchString;
    /**
     * Set from the X-WP-TotalPages response header on each 200 response; zero stops before the
     * list is touched and only a toast is shown.
     */
    private int totalPageCount = 0;
    private LinearLayout searchResultLayout;
    public FrameLayout searchFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        searchFrameLayout = findViewById(R.id.searchFrameLayout);
        searchResultLayout = findViewById(R.id.searchResultLayout);
        progressBar = findViewById(R.id.main_progress);
        progressBar.setVisibility(View.GONE);
        // This manager is the one attached to the RecyclerView each time results arrive.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        searchEditText = findViewById(R.id.searchEditText);
        searchRecycleView = findViewById(R.id.searchResultRecycleView);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        // The search frame starts hidden and is shown only while the field holds text, as set in
        // onTextChanged.
        searchFrameLayout.setVisibility(View.GONE);
        cancelButtonImageView = findViewById(R.id.button_clear);
        backButtonImageView = findViewById(R.id.back_arrow);
        searchButtonImageView = findViewById(R.id.mt_search);

        cancelButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the TextWatcher below, which empties the result
                // list and hides the result layout; the next three lines set the same empty-text
                // state that onTextChanged sets.
                searchEditText.getText().clear();
                searchFrameLayout.setVisibility(View.GONE);
                searchButtonImageView.setVisibility(View.VISIBLE);
                cancelButtonImageView.setVisibility(View.GONE);
            }
        });

        backButtonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // default handling runs. Without a connection the action is still consumed, but
                // only a toast is shown.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (GeneralHelper.checkInternetConnection(getBaseContext())) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                        searchString = searchEditText.getText().toString();
                        // The language is always "bo" here, and the call is asynchronous, so the
                        // progress bar and result layout set below are visible before any response
                        // arrives.
                        getSearchResult(searchString, "bo");
                        searchFrameLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        searchResultLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs before every edit, including the clear() from the cancel button and from
                // onBackPressed, so old results vanish as soon as the query changes. newsAdapter
                // is assigned only after newsArrayList has been created, so it is non-null
                // whenever a list exists here.
                if(newsArrayList != null){
                    newsArrayList.clear();
                    newsAdapter.notifyDataSetChanged();
                }
                searchString = "";
                if(searchResultLayout.getVisibility() == View.VISIBLE){
                    searchResultLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try{
                // Empty text shows the search icon and hides the clear icon and search frame; any
                // text flips all three.
                if(charSequence.toString().isEmpty()){
                    searchFrameLayout.setVisibility(View.GONE);
                    searchButtonImageView.setVisibility(View.VISIBLE);
                    cancelButtonImageView.setVisibility(View.GONE);
                }else{
                    searchFrameLayout.setVisibility(View.VISIBLE);
                    searchButtonImageView.setVisibility(View.GONE);
                    cancelButtonImageView.setVisibility(View.VISIBLE);
                }
                }
                catch (NullPointerException e){

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The field is cleared after super.onBackPressed(), which still runs the TextWatcher and
        // empties the results.
        searchEditText.getText().clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the Retrofit instance by language code, "bo" or "ch" with case ignored, then requests
     * results for search with "50" as the second argument. Retrofit delivers the callback on the
     * main thread, so views are updated directly.
     */
    void getSearchResult(String search, String lan) {
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Retrofit retrofit = null;
        if(lan.equalsIgnoreCase("bo")){
             retrofit = VoTApplication.getRetrofitInstance("bo");
        }
        else if(lan.equalsIgnoreCase("ch")){
             retrofit = VoTApplication.getRetrofitInstance("ch");
        }

        NewsInterface newsInterface = retrofit.create(NewsInterface.class);
        newsInterface.getSearchResult(search, "50").enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {
                int statusCode = response.code();
                // The progress bar is hidden for every response, whatever its status code.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                if (statusCode == 200) {
                    try {
                        // news page list count
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        // The header is parsed as an int: "3" leads to the list branch, "0" only
                        // to the toast.
                        if (totalPageCount == 0) {
                            Toast.makeText(getApplicationContext(), "No content to load", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each search's results replace those of the one before.
                            if (newsArrayList == null) {
                                newsArrayList = new ArrayList<>();
                            }
                            newsArrayList.clear();
                            // Items are filtered into the just-cleared list, and a fresh adapter
                            // is attached, so the view holds only this search's matching posts.
                            if (response.body().size() > 0) {
                                removeNonNewsContents(response.body());
                                newsAdapter = new SearchNewsAdapter(newsArrayList, getBaseContext());
                                searchRecycleView.setLayoutManager(layoutManager);
                                searchRecycleView.setItemAnimator(new DefaultItemAnimator());
                                searchRecycleView.setAdapter(newsAdapter);
                            } else {
                                // An empty body leaves the list cleared and marks the adapter as
                                // having no more data.
                                newsAdapter.setMoreDataAvailable(false);
                            }

                        }
                    } catch (NullPointerException e) {
                        // A NullPointerException anywhere in this branch, such as from a null
                        // body, is only logged and the screen is left as it is.
                        Log.e("empty", "error");
                    }
                } else if (statusCode == 401) {
                    // A 401 is only logged; other non-200 codes do nothing beyond hiding the
                    // progress bar.
                    Log.e("Call error", "401");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {
                Log.e("failure", "fai");

                // On a network failure only the progress bar is hidden; the result layout stays
                // visible and empty.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends to newsArrayList, without replacing it, each item whose category list contains 16 or
     * 6, keeping their order. For example, items with categories [6], [3] and [16, 2] add the
     * first and third. The caller must create and clear newsArrayList before calling.
     */
    void removeNonNewsContents(ArrayList<News> news){
        for(int i=0; i<news.size(); i++) {
            News news1 = news.get(i);
            if (news1.getCategories().contains(16) || news1.getCategories().contains(6)) {
                newsArrayList.add(news1);
            }
        }

    }
}
