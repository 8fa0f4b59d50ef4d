/*
 * Shows a list of radio items in the "ch" language, drawn from a network service and a local
 * database. On open, retry or pull-to-refresh, a connected device requests items newer than a
 * saved time; addRadioContentToDb stores them, and getRadioListToDb then reads every "ch" radio
 * back and shows it through displayRadioContents, which replaces the whole list. When offline, or
 * when a request fails, only the database read runs. Scrolling to the end calls loadMoreItems,
 * which fetches a page starting at the current list size and appends it. Clicks pass the chosen
 * radio to the host activity through the callback captured in onAttach.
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

public class ChineseRadioFragment extends Fragment {

    /**
     * Assigned only in displayRadioContents, each time a new adapter is created, and read by the
     * scroll listener to find the visible range.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays null when the host is not an Activity or does not implement the interface, because
     * onAttach swallows the failed cast.
     */
    private OnChineseRadioClickReceived mCallback;

    private RadioListAdapter radioListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same list instance is handed to the adapter, so displayRadioContents changes it in
     * place, and click positions index straight into it.
     */
    private List<Radio> radioArrayList;
    private RecyclerView radioRecycleView;

    private ProgressBar progressBar;
    private LinearLayout emptyView;

    private Context context;
    private Button tryAgainButton;

    /**
     * Overwritten from the X-WP-TotalPages and X-WP-Total headers of each successful reply; a page
     * count of 0 is treated as having no paging totals.
     */
    private int totalPageCount = 0;
    private int totalPostCount = 0;

    private Radio selectedRadio = null;
    /**
     * Set before a page request and checked by the scroll listener, so repeated scroll events do
     * not send duplicate requests.
     */
    private boolean isLoading = false;


    public ChineseRadioFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tibetan_radio, container, false);
        radioRecycleView = view.findViewById(R.id.radioRecycleView);
        progressBar = view.findViewById(R.id.main_progress);
        emptyView = view.findViewById(R.id.empty_view);
        tryAgainButton = view.findViewById(R.id.tryAgainButton);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Captured once here and used later by the network callbacks and the AsyncTasks.
        context = getContext();

        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry takes the same path as the first load: a network fetch when connected,
                // otherwise a read of the cached database rows.
                if (GeneralHelper.checkInternetConnection(context)) {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    getChineseRadioList(true);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    new getRadioListToDb().execute();
                }
            }
        });

        // The progress bar is shown in both branches, and displayRadioContents hides it once a
        // list or an empty result arrives.
        if (GeneralHelper.checkInternetConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            getChineseRadioList(true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            new getRadioListToDb().execute();
        }


        radioRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), radioRecycleView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        if (GeneralHelper.checkInternetConnection(context)) {
                            // The click position maps directly onto radioArrayList because the
                            // adapter displays that list. The item's language is set before it is
                            // handed to the activity.
                            selectedRadio = radioArrayList.get(position);
                            selectedRadio.setLanguage("ch");
                            mCallback.onChineseRadioClicked(selectedRadio);
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetMessage), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onItemLongClick(View view, int position) {
                    }
                })
        );


        radioRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // Loading starts once the last item is on screen: with 5 visible and the first at
                // position 25, 5 + 25 >= 30 items. The check pastVisibleItems >= 0 skips the -1
                // returned when no item is visible.
                if (!isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
                    loadMoreItems();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-runs the newer-items fetch, and displayRadioContents stops the
                // refresh spinner when it shows the result.
                emptyView.setVisibility(View.GONE);
                getChineseRadioList(true);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an Activity, the cast below is applied to null and succeeds, so
        // mCallback becomes null rather than throwing.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        try {
            mCallback = (OnChineseRadioClickReceived) activity;
        } catch (ClassCastException e) {

        }
    }

    /**
     * Request more radio items on scroll
     */
    private void loadMoreItems() {
        // Set first so that scroll events arriving during the request are ignored.
        isLoading = true;
        if (GeneralHelper.checkInternetConnection(context)) {
            radioListAdapter.setMoreDataAvailable(true);
            radioListAdapter.notifyDataSetChanged();
            // Paging stops when totals are known and the list already holds more items than the
            // reported total. With totalPageCount 3, totalPostCount 80 and 90 items, paging stops.
            // With 80 items, a list size equal to the total, the next page is still requested from
            // offset 80.
            if (totalPageCount != 0 && totalPostCount < radioArrayList.size()) {
                isLoading = false;
                radioListAdapter.setMoreDataAvailable(false);
                radioListAdapter.notifyDataSetChanged();
            } else {
                // The current list size is used as the offset, so each page continues after the
                // last item shown.
                getChineseRadioByOnScroll(radioArrayList.size());
            }
        } else {
            // Offline, the flag is cleared and more-data is switched off, so a later scroll can
            // try again.
            isLoading = false;
            radioListAdapter.setMoreDataAvailable(false);
            radioListAdapter.notifyDataSetChanged();
        }

    }


    /**
     * @param isLatest get latest episode and save updated date
     */
    void getChineseRadioList(Boolean isLatest) {

        RadioInterface api = VoTApplication.getRetrofitInstance("ch").create(RadioInterface.class);
        // The same "7674" string is the first request argument and the key for the saved last-call
        // time. That stored time limits the reply to items after it.
        Call<ArrayList<Radio>> call = api.getRadioListingByTime("7674", GeneralHelper.getLastCallTimeString(context,GeneralHelper.getLastSavedTimeTile("7674")), "30");

        call.enqueue(new Callback<ArrayList<Radio>>() {
            @Override
            public void onResponse(Call<ArrayList<Radio>> call, Response<ArrayList<Radio>> response) {
                // A non-200 reply, like onFailure below, falls back to showing what is already in
                // the database.
                if (response.code() == 200) {
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    try {
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));

                        // Zero pages means nothing newer was returned, so only the cached rows are
                        // shown.
                        if (totalPageCount == 0) {
                            new getRadioListToDb().execute();
                        } else {
                            if (response.body().size() > 0) {
                                ArrayList<Radio> radios = new ArrayList<>();
                                radios.addAll(GeneralHelper.getRadioListWithLanguage(response.body(), "ch"));
                                // The date of the first returned radio becomes the new saved time,
                                // which the next call to this method sends as its starting point.
                                if (isLatest) {
                                    GeneralHelper.saveLastCallTimeString(context, radios.get(0).getDate(), GeneralHelper.getLastSavedTimeTile("7674"));
                                }
                                // The new items reach the screen only through the database: insert
                                // first, then addRadioContentToDb's onPostExecute reloads every
                                // "ch" row.
                                new addRadioContentToDb().execute(radios);
                            } else {
                                new getRadioListToDb().execute();
                            }
                        }
                    } catch (NullPointerException e) {
                        Log.e("empty", "error");
                    }
                } else {
                    new getRadioListToDb().execute();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Radio>> call, Throwable t) {
                Log.e("failure", "fai");
                new getRadioListToDb().execute();
            }
        });

    }


    void getChineseRadioByOnScroll(final int start_from) {
        RadioInterface api = VoTApplication.getRetrofitInstance("ch").create(RadioInterface.class);
        Call<ArrayList<Radio>> call = api.getRadioListingOnScroll("7674", String.valueOf(start_from), "30");

        call.enqueue(new Callback<ArrayList<Radio>>() {
            @Override
            public void onResponse(Call<ArrayList<Radio>> call, Response<ArrayList<Radio>> response) {
                if (response.code() == 200) {
                    try {
                        // The page reply's totals replace those left by a refresh, so the stop
                        // check in loadMoreItems compares against them.
                        totalPageCount = Integer.parseInt(response.headers().get("X-WP-TotalPages"));
                        totalPostCount = Integer.parseInt(response.headers().get("X-WP-Total"));

                        if (totalPageCount == 0) {
                            radioListAdapter.setMoreDataAvailable(false);
                            radioListAdapter.notifyDataSetChanged();
                        } else {
                            // This guards against a page reply arriving before any list has been
                            // built.
                            if (radioArrayList == null) {
                                radioArrayList = new ArrayList<>();
                            }

                            if (response.body().size() > 0) {
                                ArrayList<Radio> newRadio = new ArrayList<>();
                                newRadio.addAll(response.body());
                                // Passing false appends the page in reply order and notifies only
                                // the inserted range, which keeps the current scroll position.
                                displayRadioContents(newRadio, false);
                            } else {
                                radioListAdapter.setMoreDataAvailable(false);
                                radioListAdapter.notifyDataSetChanged();
                            }
                            // Cleared here on success, and below on a failed or non-200 request.
                            isLoading = false;
                        }
                    } catch (NullPointerException e) {
                        Log.e("empty", "error");
                    }
                } else {
                    // The flag is cleared so that a later scroll can request the same offset
                    // again.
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

    public void displayRadioContents(List<Radio> radioObjectArrayList, Boolean clearList) {
        // Stopped on every call because both the refresh path and the paging path end here.
        swipeRefreshLayout.setRefreshing(false);

        if (radioArrayList == null) {
            radioArrayList = new ArrayList<>();
        } else if (clearList) {
            radioArrayList.clear();
        }
        if (clearList) {
            // A refresh's totals count only the radios after the saved time, so the replaced list
            // pages on until a page reply brings the category's own totals.
            totalPageCount = 0;
        }

        if (radioObjectArrayList.size() > 0) {

            emptyView.setVisibility(View.GONE);
            progressBar.setVisibility(View.INVISIBLE);

            // Only a full replacement from the database is reversed: rows read as [A, B, C] are
            // shown as [C, B, A]. Appended pages keep their order.
            if (clearList) {
                Collections.reverse(radioObjectArrayList);
            }
            radioArrayList.addAll(radioObjectArrayList);

            // The first display creates the adapter and layout manager over radioArrayList, and
            // the scroll listener then depends on that layout manager.
            if (radioListAdapter == null) {
                radioListAdapter = new RadioListAdapter(context, radioArrayList, "ch");
                linearLayoutManager = new LinearLayoutManager(context);
                radioRecycleView.setLayoutManager(linearLayoutManager);
                radioRecycleView.setAdapter(radioListAdapter);
            } else {
                if (clearList) {
                    // A full replacement gets a fresh adapter and layout manager, so the recycler
                    // rebinds the whole list instead of receiving a range notification.
                    radioListAdapter = new RadioListAdapter(context, radioArrayList, "ch");
                    linearLayoutManager = new LinearLayoutManager(context);
                    radioRecycleView.setLayoutManager(linearLayoutManager);
                    radioRecycleView.setAdapter(radioListAdapter);
                } else {
                    // The start index is the old size: 30 items plus a page of 30 gives a size of
                    // 60, so 30 items are inserted from position 30.
                    radioListAdapter.notifyItemRangeInserted(radioArrayList.size() - radioObjectArrayList.size(), radioObjectArrayList.size());
                }
            }

        } else {
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Runs the insert off the main thread with the first list passed to execute, then starts
     * getRadioListToDb on the main thread, so the screen always reflects the stored rows.
     */
    public class addRadioContentToDb extends AsyncTask<ArrayList<Radio>, Void, Void> {

        @Override
        protected Void doInBackground(ArrayList<Radio>... params) {
            VoTApplication.getAppDatabase(context).radioModel().insertAllRadio(params[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            new ChineseRadioFragment.getRadioListToDb().execute();
        }
    }

    /**
     * Reads every stored "ch" radio off the main thread and hands the rows to displayRadioContents
     * with clearList true, replacing the visible list.
     */
    public class getRadioListToDb extends AsyncTask<Void, Void, List<Radio>> {

        @Override
        protected List<Radio> doInBackground(Void... voids) {
            List<Radio> radios = VoTApplication.getAppDatabase(context).radioModel().getRadioByLanguage("ch");
            return radios;
        }

        @Override
        protected void onPostExecute(List<Radio> radios) {
            super.onPostExecute(radios);
            displayRadioContents(radios, true);
        }
    }

    // Radio item click listener
    public interface OnChineseRadioClickReceived {
        /**
         * onAttach casts the host activity to this interface. Each call receives the tapped radio
         * after its language has been set to "ch".
         */
        void onChineseRadioClicked(Radio radio);
    }

}
