/*
 * Shows a paged grid of popular wallpapers. It first asks the server for the full list of popular
 * ids, which hands the ids to the adapter and sets the page count. It then fetches pages of
 * wallpapers one at a time as Paginate reports that the end of the list is visible. The request
 * callbacks, Paginate's callbacks and HomeActivity's connection events all share page, loading,
 * isPageLoaded and isErrorConnecting, and these decide which request runs next. A failure leaves
 * page unchanged, so a reconnect or the retry image asks for the same page again.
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

public class PopulerWallpapers extends Fragment implements HomeActivity.ConnectionListner, Paginate.Callbacks {
    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and set up only once per
     * fragment instance.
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
     * True once an id list with at least one id has arrived; until then loadData starts over from
     * the id request rather than a page.
     */
    private Boolean isPageLoaded = false;
    private boolean isEmpty = false;
    /**
     * Set when a page request fails or is refused, and cleared by a page that arrives. While it is
     * set, onLoadMore does nothing.
     */
    private boolean isErrorConnecting = false;

    private Paginate paginate;
    /**
     * The newest page request; it is cancelled when another page is asked for.
     */
    private Call<ResponceData> pageCall;
    private boolean loading = false;
    /**
     * Index of the page last requested, starting at 0 and sent to the server as it is.
     */
    private int page = 0;
    /**
     * Number of page steps allowed after page 0, so pages 0 through totalPages are requested in
     * all.
     */
    private int totalPages = 1;

    private HomeActivity homeActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later call, such as after the view was destroyed and rebuilt, returns the cached view
        // without starting new requests.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_two, container, false);
            ButterKnife.bind(this, view);
            // The cast needs the host to be HomeActivity; setConnectionListener below registers
            // this fragment for network changes.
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

    protected void setupPagination() {
        // Resets paging and wires the grid, adapter and pull-to-refresh before the id request
        // starts, so its callbacks find them ready.
        loading = false;
        page = 0;
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), AppConstants.SPANCOUNT, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // SPANCOUNT columns. The loading row in setPaginate spans as many, so it fills the whole
        // width.
        recyclerView.addItemDecoration(new GridItemDecoration(AppConstants.SPANCOUNT, AppConstants.SPACING, true));
        adapter = new WallpaperAdapter(getActivity(), wallpaperList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes getPopularMemes clear the list before the first page
                // arrives.
                page = 0;
                getPopularMemes();
            }
        });
        retryView.setVisibility(View.GONE);
        getPopularMemesIDS();
    }

    private void getPopularMemesIDS() {
        Call<ResponceData> responseCall;
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        responseCall = apiService.getPopularMemeIds(AppConstants.API_KEY);

        responseCall.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                {
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        Log.w("succcess", "yes");
                        // The data is turned back into JSON and parsed as a list of strings, since
                        // getData's value is not typed as one.
                        List<String> memeIds = new Gson().fromJson(new Gson().toJson(response.body().getData()), new TypeToken<List<String>>() {
                        }.getType());
                        if (memeIds != null) {
                            Log.e("size", memeIds.size() + "**");
                            if (adapter != null)
                                adapter.setWallpaperIds(memeIds);
                            if (memeIds.size() > 0) {
                                // Integer division: 45 ids give 2, so pages 0, 1 and 2 are
                                // fetched; 19 ids give 0, so hasLoadedAllItems is already true at
                                // page 0 and only that page loads.
                                totalPages = memeIds.size() / 20;

                                isPageLoaded = true;
                                // Page 0 counts as loading, so Paginate asks for page 1 only once it
                                // has arrived and the end of the list shows.
                                loading = true;
                                // Paginate is attached only after the page count is known; an
                                // empty id list attaches nothing and loads no page.
                                setPaginate();
                                getPopularMemes();
                            }
                        }
                    } else {
                        // A refused id response shows the error but leaves isPageLoaded as it was.
                        showError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponceData> call, Throwable t) {
                Log.e("Failed", "**" + t.getMessage());
                // A failed id request leaves isPageLoaded false, so the next loadData asks for the
                // ids again.
                isPageLoaded = false;
                showError();
            }
        });

    }

    private void setPaginate() {
        if (paginate != null) {
            // Unbinding the previous Paginate leaves just one set of scroll triggers on the
            // RecyclerView when the ids are loaded again.
            paginate.unbind();
        }
        // A threshold of 0 calls onLoadMore only when the last item, the loading row, comes into
        // view.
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

    private void getPopularMemes() {
        if (page == 0) {
            // Page 0 replaces the list, on first load and on pull-to-refresh; later pages are
            // appended.
            wallpaperList.clear();
        }
        retryView.setVisibility(View.GONE);
        // Only the newest page request counts, and Paginate asks for no other page meanwhile.
        loading = true;
        if (pageCall != null)
            pageCall.cancel();

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        pageCall = apiService.getPopulerWallpapers(AppConstants.API_KEY, WallpaperApplication.getDataStorage().getregisteredDeviceToken(), page);
        pageCall.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                // No page to show: handled as a failed request, so the same page is asked for again.
                if (response.body() == null || response.body().getSuccess() != 1) {
                    onFailure(call, new Throwable("HTTP " + response.code()));
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                if (response.body() != null) {
                    int msg = response.body().getSuccess();

                    if (msg == 1) {
                        // Checked before adding, so it is true for the first page after a clear,
                        // which then scrolls to the top and redraws the whole grid.
                        isEmpty = wallpaperList.size() == 0;
                        // This local list shadows the field, which is reached through
                        // PopulerWallpapers.this.
                        List<Wallpaper> wallpaperList = JsonConverter.covertObjectToJson(response.body().getData());
                        PopulerWallpapers.this.wallpaperList.addAll(wallpaperList);

                        adapter.updateWallpaperList(PopulerWallpapers.this.wallpaperList);
                        Log.w(" loading ", page + " **page");
                        if (isEmpty) {
                            recyclerView.scrollToPosition(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Cleared only after the page is added, so Paginate sees loading until the items
                // are in the grid.
                loading = false;
                isErrorConnecting = false;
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
                isErrorConnecting = true;
                // Stops Paginate from asking for more while the request is failing; loadData turns
                // it back on.
                if (paginate != null)
                    paginate.setHasMoreDataToLoad(false);
                showError();
            }
        });
    }

    private void showError() {
        // The retry image shows only over an empty grid; either way the activity is handed this
        // fragment to show its connection layout.
        if (adapter.getItemCount() == 0) {
            retryView.setVisibility(View.VISIBLE);
        }

        homeActivity.showConnectionLay(this);
    }


    @Override
    public void onNetworkChanged(Boolean isConnected) {
        // Only a regained connection acts; losing one changes nothing here.
        if (isConnected) {
            loadData();
        }
    }

    private void loadData() {
        // With ids loaded, a failed page is fetched again at the same page number; without an
        // error, only Paginate is re-enabled and the next scroll continues.
        if (isPageLoaded) {
            if (isErrorConnecting) {
                loadIntialData();
            }
            if (paginate != null)
                paginate.setHasMoreDataToLoad(true);
        } else {
            // No ids yet, so loading starts over from the id request.
            page = 0;
            getPopularMemesIDS();
        }
    }

    private void loadIntialData() {
        Log.e("loading ", page + " page");
        getPopularMemes();
    }

    @Override
    public void onLoadMore() {
        Log.d("Paginate", "onLoadMore");
        // Each condition blocks one case: the last page is reached, a page is in flight, the ids
        // have not loaded, or the last request failed and waits for loadData.
        if (!hasLoadedAllItems() && !loading && isPageLoaded && !isErrorConnecting) {
            loading = true;
            // page is raised before the request, so a failure keeps this new number for the retry.
            page += 1;
            getPopularMemes();
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // Exact equality: page starts at 0 and rises by one per onLoadMore, which checks this
        // first, so paging stops at totalPages.
        return page == totalPages;
    }

    public void retry() {
        // Takes the same path as a regained connection.
        loadData();
    }
}
