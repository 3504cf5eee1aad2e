/*
 * Lists, in a horizontal RecyclerView, the apps that can accept an image through
 * ACTION_ATTACH_DATA. It reads a "uri" string from the fragment arguments, builds the intent with
 * that uri and an image MIME type, and asks the package manager for matching activities. It then
 * hands the matches and the uri to a WidgetAdapter.
 */
package com.melvibex.hbd.fragments.wallpaperutils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvibex.hbd.R;
import com.melvibex.hbd.adapters.WidgetAdapter;

import java.util.List;

public class Others extends Fragment {

    @BindView(R.id.app_list)
    RecyclerView recyclerView;
    Uri mCropImageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.other_fragment, container, false);
        ButterKnife.bind(this, view);
        // The third argument turns on reverseLayout, so the items run from the end edge and
        // position 0 sits there; scrollToPosition(0) below brings that item into view.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The fragment must be created with an arguments Bundle holding a "uri" string; the parsed
        // Uri is also passed on to the adapter.
        mCropImageUri= Uri.parse(getArguments().getString("uri"));
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(
                mCropImageUri,
                "image/*");

        // Apps that can take the image (e.g. as wallpaper or contact photo)
        List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Logs each matching package name at error level under the tag "ressinfo".
            Log.e("ressinfo", resolveInfo.activityInfo.packageName);
        }
        WidgetAdapter adapterApps= new WidgetAdapter(getActivity(),resolveInfos,mCropImageUri);
        recyclerView.setAdapter(adapterApps);
        // Stops the list from passing its scroll gestures on to a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.scrollToPosition(0);
        return view;

    }


}
