/*
 * Loads the full list of wallpaper categories in one request and shows it in a grid, with no
 * paging. The same request runs on first display, on pull-to-refresh, on the retry image and each
 * time HomeActivity reports a regained connection. A status 200 response is handed to HomeActivity
 * through setSpinner, and if its success flag is 1 it replaces the whole shown list. Any other
 * status shows a toast, and a network failure may show the retry image; both leave the shown list
 * as it was.
 */
package com.melvibex.hbd.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvibex.hbd.GridItemDecoration;
import com.melvibex.hbd.HomeActivity;
import com.melvibex.hbd.R;
import com.melvibex.hbd.adapters.WallaperCategoryAdapter;
import com.melvibex.hbd.api.ApiClient;
import com.melvibex.hbd.api.ApiInterface;
import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.model.ResponceData;
import com.melvibex.hbd.model.WallpaperCategory;
import com.melvibex.hbd.utils.JsonConverter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperCategories extends Fragment implements HomeActivity.ConnectionListner {
    /**
     * Cached, so the request on first display runs once per fragment instance.
     */
    private View view;
    @BindView(R.id.memes_list)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.retry)
    ImageView retryView;
    private WallaperCategoryAdapter adapter;
    private List<WallpaperCategory> categoryList = new ArrayList<>();
    Boolean isConnected = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_one, container, false);
            ButterKnife.bind(this, view);
            initViews();
            // The progress bar shows only for this first load; both callbacks hide it.
            progressBar.setVisibility(View.VISIBLE);
            getAllMemes();
            ((HomeActivity) getActivity()).setConnectionListener(this);
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry();
                }
            });
        }
        return view;
    }

    private void initViews() {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), AppConstants.SPANCOUNT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridItemDecoration(AppConstants.SPANCOUNT, AppConstants.SPACING, true));
        adapter = new WallaperCategoryAdapter(getActivity().getApplicationContext(), categoryList);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole list, and setCategoryList replaces it rather than
                // appending.
                getAllMemes();
            }
        });
    }

    private void getAllMemes() {
        retryView.setVisibility(View.GONE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<ResponceData> responceDataCall = apiService.getWallpaperCategories(AppConstants.API_KEY);
        responceDataCall.enqueue(new Callback<ResponceData>() {
            @Override
            public void onResponse(Call<ResponceData> call, Response<ResponceData> response) {
                // The screen may have closed while the request was out: nothing left to show it on.
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Only status 200 counts; any other code shows a toast and keeps the current list.
                if (response.code() == 200) {
                    // setSpinner gets the body even when its success flag is not 1;
                    // setCategoryList only logs that case.
                    setCategoryList(response.body());
                    ((HomeActivity) getActivity()).setSpinner(response.body());
                } else {
                    Toast.makeText(getActivity(), "Internal Server Error", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ResponceData> call, Throwable t) {
                Log.e("Failed", "**" + t.getMessage());
                // Checked after logging, so the failure is logged even when the screen is gone.
                if (getActivity() == null)
                    return;
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // The retry image shows only when no category is on screen.
                if (adapter.getItemCount() == 0) {
                    retryView.setVisibility(View.VISIBLE);
                }
                ((HomeActivity) getActivity()).showConnectionLay(WallpaperCategories.this);
            }
        });
    }

    private void setCategoryList(ResponceData memeResponse) {
        if (memeResponse.getSuccess() == 1) {
            // Clearing before adding makes repeated loads replace the list rather than grow it.
            categoryList.clear();
            List<WallpaperCategory> memeList = JsonConverter.covertObjectToJsonCategory(memeResponse.getData());
            categoryList.addAll(memeList);
            adapter.updateMemeListItems(categoryList);

        } else {
            Log.e("succcess", "No: " + memeResponse.getMsg());

        }
    }


    @Override
    public void onNetworkChanged(Boolean connected) {
        Log.e("1 ntw", "**" + connected);

        isConnected = connected;

        // Every reconnect reloads the list, even one that is already loaded.
        if (connected) {
            getAllMemes();
        }
    }

    public void retry() {
        // Hides the retry image and runs the request again; the progress bar stays hidden.
        getAllMemes();
    }
}
