/*
 * Shows a paged list of radios in the "bo" language, backed by the app database. On first load,
 * retry or pull-to-refresh, getRadioList asks the server for radios using the last saved call
 * time. A reply with items is stored by addRadioContentToDb, whose completion starts
 * getRadioListToDb, and that database read replaces the list through displayRadioContents. Offline
 * starts, failed requests and empty replies go straight to the database read. Scrolling to the end
 * calls loadMoreItems, which requests a page at the current list size and appends it without
 * storing it. Clicks hand the radio to the host activity through OnTibetanRadioClickReceived.
 */
package com.gartador.vot.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.gartador.vot.adapter.RadioListAdapter;
import com.gartador.vot.apis.RadioInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.Radio;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TibetanRadioFragment extends Fragment {
    private RecyclerView radioRecycleView = null;
    private List<Radio> radioArrayList;
    private RadioListAdapter radioListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context context;
    private Button tryAgainButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private LinearLayout emptyView;
    /**
     * Hold the X-WP-TotalPages and X-WP-Total headers of the last reply; loadMoreItems compares
     * them with the list size to decide whether another page is requested.
     */
    private int totalPageCount = 0, totalPostCount = 0;
    private Radio selectedRadio = null;
    /**
     * Set when a page request starts and cleared when it ends, so the scroll listener, which fires
     * on every scroll step, does not start a second request for the same offset.
     */
    private boolean isLoading = false;


    public TibetanRadioFragment() {
        // Required empty public constructor
    }

    // Container Activity must implement this interface
    private OnTibetanRadioClickReceived mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_tibetan_radio, container, false);
        radioRecycleView = rootView.findViewById(R.id.radioRecycleView);
        progressBar = rootView.findViewById(R.id.main_progress);
        emptyView = rootView.findViewById(R.id.empty_view);
        // Cached for the later callbacks and both AsyncTasks, which use it for connectivity
        // checks, database access and adapter creation.
        context = getContext();
        tryAgainButton = rootView.findViewById(R.id.tryAgainButton);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        radioRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), radioRecycleView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (GeneralHelper.checkInternetConnection(context)) {
                    // The position indexes radioArrayList directly, which matches the rows because
                    // the adapter is built over this same list object.
                    selectedRadio = radioArrayList.get(position);
                    // The language is set on the clicked radio before it is handed to the host
                    // activity.
                    selectedRadio.setLanguage("bo");
                    mCallback.onTibetanRadioClicked(selectedRadio);
                } else {
                    Toast.makeText(context, getContext().getResources().getString(R.string.noInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GeneralHelper.checkInternetConnection(context)) {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // An online retry takes the same path as a refresh, so a successful reply also
                    // updates the saved call time.
                    getRadioList(true);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    // displayRadioContents sets emptyView and progressBar again once the cached
                    // rows arrive, depending on whether any exist.
                    new getRadioListToDb().execute();
                }
            }
        });

        if (GeneralHelper.checkInternetConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            getRadioList(true);
        } else {
            // Offline, the spinner stays visible until the database read finishes and
            // displayRadioContents replaces it with the list or the empty view.
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            new getRadioListToDb().execute();
        }

        radioRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: 6 rows visible, starting at position 24 of 30, give 6 + 24 = 30
                // ≥ 30, so a page is requested; starting at position 20, the sum is 26 and nothing
                // happens.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                if (!isLoading) {
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) while
                        // no row is laid out, and that case must not start paging.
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
                // A refresh always takes the latest path; without network the request fails,
                // onFailure reads the database, and displayRadioContents stops the refresh
                // indicator.
                getRadioList(true);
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
        if (GeneralHelper.checkInternetConnection(context)) {
            // The adapter's more-data state is shown before the check, so the footer is visible
            // while a page is loading.
            radioListAdapter.setMoreDataAvailable(true);
            radioListAdapter.notifyDataSetChanged();
            // Paging stops only when a page count is known and the list already holds more rows
            // than totalPostCount: 45 posts with 60 rows shown ends paging, while 45 rows shown
            // requests offset 45. A zero page count always requests.
            if (totalPageCount != 0 && totalPostCount < radioArrayList.size()) {
                isLoading = false;
                radioListAdapter.setMoreDataAvailable(false);
                radioListAdapter.notifyDataSetChanged();
            } else {
                // The offset is the number of rows already shown, so each page starts right after
                // the last displayed radio.
                getRadioByCategoryOnScroll(radioArrayList.size());
            }
        } else {
            // Offline, the flag is cleared so that a later scroll can try again.
            isLoading = false;
            radioListAdapter.setMoreDataAvailable(false);
            radioListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An interface implemented by the activity hosting this fragment
     * to receive the radio that was clicked
     */
    public interface OnTibetanRadioClickReceived {
        void onTibetanRadioClicked(Radio radio);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // Make sure that container activity implement the callback interface
        try {
            // A context that is not an Activity leaves activity null, and casting null gives a
            // null mCallback rather than an exception.
            mCallback = (OnTibetanRadioClickReceived) activity;
        } catch (ClassCastException e) {

        }
    }


    /**
     * isLatest only decides whether the newest date is saved; the request always uses the saved
     * call time.
     */
    void getRadioList(Boolean isLatest) {
        RadioInterface radioInterface = VoTApplication.getRetrofitInstance("bo").create(RadioInterface.class);
        // The key from getLastSavedTimeTile("19") is read here and written again on success, so
        // both calls must pass the same argument.
        Call<ArrayList<Radio>> call = radioInterface.getRadioListingByTime("19", GeneralHelper.getLastCallTimeString(context, GeneralHelper.getLastSavedTimeTile("19")), "30");
        call.enqueue(new Callback<ArrayList<Radio>>() {
            @Override
            public void onResponse(Call<ArrayList<Radio>> call, Response<ArrayList<Radio>> response) {

                if (response.code() == 200) {
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);

                    try {
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));
                        // With a zero page count, nothing is stored and the cached radios are
                        // shown.
                        if (totalPageCount == 0) {
                            new getRadioListToDb().execute();
                        } else {
                            if (response.body().size() > 0) {
                                // The reply goes through GeneralHelper.getRadioListWithLanguage
                                // with "bo" first; that list is what is stored and what supplies
                                // the saved date.
                                ArrayList<Radio> radioLists = GeneralHelper.getRadioListWithLanguage(response.body(), "bo");
                                if (isLatest) {
                                    // The date of the first radio in the list is stored under the
                                    // same key, so the next getRadioList call sends it.
                                    GeneralHelper.saveLastCallTimeString(context, radioLists.get(0).getDate(), GeneralHelper.getLastSavedTimeTile("19"));
                                }
                                // The reply is not shown directly: it is inserted, and the
                                // following database read shows it together with rows stored
                                // earlier.
                                new addRadioContentToDb().execute(radioLists);
                            } else {
                                new getRadioListToDb().execute();
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.e("empty", "error");
                    }

                } else {
                    // Any non-200 status, like a transport failure below, falls back to the cached
                    // radios.
                    new getRadioListToDb().execute();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Radio>> call, Throwable t) {
                new getRadioListToDb().execute();
                Log.e("failure", "fai");
            }
        });
    }

    /**
     * Unlike getRadioList, a page reply is appended straight to the list and never written to the
     * database.
     */
    void getRadioByCategoryOnScroll(int offSetCount) {
        RadioInterface radioInterface = VoTApplication.getRetrofitInstance("bo").create(RadioInterface.class);
        Call<ArrayList<Radio>> call = radioInterface.getRadioListingOnScroll("19", String.valueOf(offSetCount), "30");
        call.enqueue(new Callback<ArrayList<Radio>>() {
            @Override
            public void onResponse(Call<ArrayList<Radio>> call, Response<ArrayList<Radio>> response) {

                if (response.code() == 200) {
                    try {
                        // These totals replace those from the latest request and are what the
                        // check in loadMoreItems compares against.
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));

                        /**
                         * Handle all the data analysis that depends on the total page count
                         */
                        if (totalPageCount != 0) {
                            // The list is still null if nothing has been shown yet.
                            if (radioArrayList == null) {
                                radioArrayList = new ArrayList<>();
                            }
                            if (response.body().size() > 0) {
                                ArrayList<Radio> radios = new ArrayList<>();
                                radios.addAll(response.body());
                                /**
                                 * Append the received radios to the displayed list
                                 */
                                displayRadioContents(radios, false);
                            } else {
                                // An empty page ends paging by turning off the adapter's more-data
                                // state.
                                radioListAdapter.setMoreDataAvailable(false);
                                radioListAdapter.notifyDataSetChanged();
                            }
                            // The flag is cleared only on this branch, which covers non-empty and
                            // empty pages alike.
                            isLoading = false;

                        } else {
                            radioListAdapter.setMoreDataAvailable(false);
                            radioListAdapter.notifyDataSetChanged();
                        }
                    } catch (NullPointerException e) {
                        Log.e("empty", "error");
                    }

                } else {
                    // Clearing the flag lets the next scroll retry this page, while the empty view
                    // is shown over the list.
                    isLoading = false;
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Radio>> call, Throwable t) {
                isLoading = false;
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Log.e("failure", "fai");
            }
        });
    }

    /**
     * isRefresh true, used for every database read, replaces the list; false appends a server
     * page.
     */
    public void displayRadioContents(List<Radio> radioLists, Boolean isRefresh) {
        // The refresh indicator is stopped on every outcome, including an empty list.
        swipeRefreshLayout.setRefreshing(false);

        if (radioArrayList == null) {
            radioArrayList = new ArrayList<>();
        } else if (isRefresh) {
            radioArrayList.clear();
        }
        if (isRefresh) {
            // A refresh's totals count only the radios after the saved time, so the replaced list
            // pages on until a page reply brings the category's own totals.
            totalPageCount = 0;
        }

        /**
         * Make sure if the list sent is populated and not empty before sending it to the adapter for display
         */
        if (radioLists.size() > 0) {
            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);
            // Only replacement lists are reversed, in place, before they are shown; appended pages
            // keep the server's order.
            if (isRefresh)
                Collections.reverse(radioLists);
            radioArrayList.addAll(radioLists);
            // The first non-empty display creates the adapter and layout manager; the scroll
            // listener reads linearLayoutManager, so that field is set from this point on.
            if (radioListAdapter == null) {
                radioListAdapter = new RadioListAdapter(context, radioArrayList, "bo");
                linearLayoutManager = new LinearLayoutManager(context);
                radioRecycleView.setLayoutManager(linearLayoutManager);
                radioRecycleView.setAdapter(radioListAdapter);
            } else {
                if (isRefresh) {
                    // A refresh builds a new adapter and layout manager over the same
                    // radioArrayList, so the list is shown again from its top.
                    radioListAdapter = new RadioListAdapter(context, radioArrayList, "bo");
                    linearLayoutManager = new LinearLayoutManager(context);
                    radioRecycleView.setLayoutManager(linearLayoutManager);
                    radioRecycleView.setAdapter(radioListAdapter);
                } else {
                    // Worked example: 30 rows plus a 30-radio page give size 60, so 30 items are
                    // reported as inserted starting at position 30.
                    radioListAdapter.notifyItemRangeInserted(radioArrayList.size() - radioLists.size(), radioLists.size());
                }
            }
        } else {
            // On a refresh, radioArrayList has already been cleared above when this empty branch
            // is reached.
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Get the list of radio stored inside the device
     */
    public class getRadioListToDb extends AsyncTask<Void, Void, List<Radio>> {
        @Override
        protected List<Radio> doInBackground(Void... voids) {
            // Runs off the main thread and returns every stored radio with language "bo".
            return VoTApplication.getAppDatabase(context).radioModel().getRadioByLanguage("bo");
        }

        @Override
        protected void onPostExecute(List<Radio> radios) {
            super.onPostExecute(radios);
            // onPostExecute runs on the main thread, so it can update the views directly.
            displayRadioContents(radios, true);
        }
    }

    /**
     * add the list of radio inside the device
     */
    public class addRadioContentToDb extends AsyncTask<ArrayList<Radio>, Void, Void> {
        @Override
        protected Void doInBackground(ArrayList<Radio>... lists) {
            // Only the first list passed to execute is stored.
            VoTApplication.getAppDatabase(context).radioModel().insertAllRadio(lists[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The read starts only after the insert has finished, so it sees the new rows.
            new getRadioListToDb().execute();
        }
    }

}
