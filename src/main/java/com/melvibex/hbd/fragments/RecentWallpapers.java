/*
 * Shows a paged grid of recent wallpapers. An id request runs first, and its result gives the
 * adapter the ids, fixes how many pages exist and attaches Paginate. Paginate then calls
 * onLoadMore each time the end of the grid shows. Each page request replaces any earlier one, and
 * its callbacks update the page state that loadData reads when HomeActivity reports a connection
 * or the retry image is tapped. After a failed page, page keeps its number, so the same page is
 * asked for again.
 */
package com.melvibex.hbd.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvibex.hbd.GridItemDecoration;
import com.melvibex.hbd.HomeActivity;
import com.melvibex.hbd.R;
import com.melvibex.hbd.WallpaperApplication;
import com.melvibex.hbd.adapters.WallpaperAdapter;
import com.melvibex.hbd.api.ApiClient;
import com.melvibex.hbd.api.ApiInterface;
import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.model.ResponceData;
import com.melvibex.hbd.model.Wallpaper;
import com.melvibex.hbd.utils.JsonConverter;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemSpanLookup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentWallpapers extends Fragment implements HomeActivity.ConnectionListner, Paginate.Callbacks {
    /**
     * Cached, so onCreateView sets up the screen and starts loading only on its first call.
     */
    private View view;
    @BindView(R.id.memes_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.retry)
    ImageView retryView;

    private List<Wallpaper> wallpaperList = new ArrayList<>();
    private WallpaperAdapter adapter;
    /**
     * Set once the ids arrive with at least one entry; loadData uses it to choose between fetching
     * a page and fetching the ids again.
     */
    private boolean isPageLoaded = false;
    private boolean isEmpty = false;
    /**
     * Set by a failed or refused page request and cleared by a page that arrives. While it is set,
     * onLoadMore ignores scroll triggers.
     */
    private boolean isErrorConnecting = false;

    private Paginate paginate;
    /**
     * Held so that a new page request can cancel the one still out.
     */
    private Call<ResponceData> pageCall;
    private HomeActivity homeActivity;

    private boolean loading = false;
    /**
     * Page number sent to the server; 0 is the first page, and a refresh goes back to it.
     */
    private int page = 0;
    /**
     * Last page number onLoadMore will request, set from the id count.
     */
    private int totalPages = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_two, container, false);
            ButterKnife.bind(this, view);
            // Requires a HomeActivity host, which is also where errors and connection changes are
            // reported.
            homeActivity = (HomeActivity) getActivity();
            setupPagination();
            homeActivity.setConnectionListener(this);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry();
                }
            });
        }
        return view;
    }

    @Override
    public void onNetworkChanged(Boolean isConnected) {
        if (isConnected) {
            loadData();
        }
    }

    private void loadData() {
        if (isPageLoaded) {
            // A page that failed is asked for again with its page number unchanged.
            if (isErrorConnecting) {
                loadIntialData();
            }
            // Lifts the stop set by a failed page, so scrolling can trigger onLoadMore again.
            if (paginate != null)
                paginate.setHasMoreDataToLoad(true);
        } else {
            // Without ids the page count is unknown, so everything restarts from the id request.
            page = 0;
            getRecentWallpaperIDS();
        }
    }

    private void loadIntialData() {
        Log.e("loading ", page + " page");
        getRecentWallpapers();
    }

    @Override
    public void onLoadMore() {
        Log.d("Paginate", "onLoadMore");
        // Guards against running past totalPages, overlapping a request in flight, paging before
        // the ids arrive, and paging while an error waits for loadData.
        if (!hasLoadedAllItems() && !loading && isPageLoaded && !isErrorConnecting) {
            loading = true;
            // Incremented before the request, so after a failure the retry repeats this page
            // rather than the previous one.
            page += 1;
            getRecentWallpapers();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        // Read by Paginate between scroll events; it is true from the moment a page is requested
        // until its callback runs.
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Example: 60 ids give totalPages 3, so pages 1, 2 and 3 follow page 0, and after page 3
        // this returns true.
        return page == totalPages;
    }

    protected void setupPagination() {
        loading = false;
        page = 0;
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppConstants.SPANCOUNT, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // SPANCOUNT columns, matching the span size given to the loading row in setPaginate.
        recyclerView.addItemDecoration(new GridItemDecoration(AppConstants.SPANCOUNT, AppConstants.SPACING, true));
        adapter = new WallpaperAdapter(getActivity(), wallpaperList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                wallpaperList.clear();
                getRecentWallpapers();
            }
        });
        retryView.setVisibility(View.GONE);
        // The id request comes last, after the adapter that setWallpaperIds is called on has been
        // created.
        getRecentWallpaperIDS();
    }

    private void getRecentWallpaperIDS() {
        Call<ResponceData> responseCall;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        responseCall = apiService.getRecentWallpaperIds(AppConstants.API_KEY);

        responseCall.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                {
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        // A Gson round trip turns the untyped data into a List<String>.
                        List<String> memeIds = new Gson().fromJson(new Gson().toJson(response.body().getData()), new TypeToken<List<String>>() {
                        }.getType());
                        if (memeIds != null) {
                            if (adapter != null)
                                adapter.setWallpaperIds(memeIds);
                            if (memeIds.size() > 0) {
                                // Integer division drops any remainder: 30 ids give 1, so pages 0
                                // and 1 load; fewer than 20 ids give 0, and only page 0 loads.
                                totalPages = memeIds.size() / 20;
                                isPageLoaded = true;
                                // Page 0 counts as loading, so Paginate asks for page 1 only once it
                                // has arrived and the end of the list shows.
                                loading = true;
                                // Attached only when at least one id exists; the old Paginate, if
                                // any, is unbound first.
                                setPaginate();
                                getRecentWallpapers();
                            }
                        }
                    } else {
                        // A refused id response leaves isPageLoaded as it was; only a network
                        // failure below clears it.
                        showError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponceData> call, Throwable t) {
                isPageLoaded = false;
                showError();
            }
        });

    }

    private void setPaginate() {
        if (paginate != null) {
            // Unbinding first leaves just one Paginate bound to the RecyclerView after each id
            // load.
            paginate.unbind();
        }
        // A threshold of 0 waits until the last position, the loading row added next, is on
        // screen.
        paginate = Paginate.with(recyclerView, this).setLoadingTriggerThreshold(0)
                .addLoadingListItem(true)
                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return AppConstants.SPANCOUNT;
                    }
                })
                .build();
    }


    private void getRecentWallpapers() {
        // Only page 0 starts from an empty list; other pages add to what is shown.
        if (page == 0) {
            wallpaperList.clear();
        }
        retryView.setVisibility(View.GONE);
        // Only the newest page request counts, and Paginate asks for no other page meanwhile.
        loading = true;
        // Cancelling makes the old call end in onFailure with isCanceled true, where it returns
        // without touching any state.
        if (pageCall != null)
            pageCall.cancel();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        pageCall = apiService.getRecentWallpapers(AppConstants.API_KEY, WallpaperApplication.getDataStorage().getregisteredDeviceToken(), page);
        pageCall.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                // No page to show: handled as a failed request, so the same page is asked for again.
                if (response.body() == null || response.body().getSuccess() != 1) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // An empty page adds nothing, and the next scroll asks for the following number.
                loading = false;
                isErrorConnecting = false;
                if (response.body() != null) {
                    int msg = response.body().getSuccess();

                    if (msg == 1) {
                        // Measured before the new items are added, so it is true only for the
                        // first page after a clear.
                        isEmpty = wallpaperList.size() == 0;
                        // Shadows the field and holds only the new items.
                        List<Wallpaper> wallpaperList = JsonConverter.covertObjectToJson(response.body().getData());
                        RecentWallpapers.this.wallpaperList.addAll(wallpaperList);

                        adapter.updateWallpaperList(RecentWallpapers.this.wallpaperList);
                        Log.w(" loading ", page + " **page");
                        // A fresh list starts at the top, and the whole grid is redrawn.
                        if (isEmpty) {
                            recyclerView.scrollToPosition(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponceData> call, Throwable t) {
                // dropped for a newer request
                if (call.isCanceled())
                    return;
                //if error occured
                Log.e("Error in loading ", page + " **page");
                loading = false;
                swipeRefreshLayout.setRefreshing(false);
                // Halts paging until loadData runs on a reconnect or a retry.
                if (paginate != null)
                    paginate.setHasMoreDataToLoad(false);
                isErrorConnecting = true;
                showError();
            }
        });
    }

    private void showError() {
        // The retry image shows only when nothing is on screen; the activity gets this fragment to
        // show its connection layout either way.
        if (adapter.getItemCount() == 0) {
            retryView.setVisibility(View.VISIBLE);
        }

        homeActivity.showConnectionLay(this);
    }


    public void retry() {
        // Takes the same recovery path as a regained connection.
        loadData();
    }
}
