/*
 * Shows two mutually exclusive options, lay_1 and lay_3, and on a tap tells the hosting
 * WallpaperEditor which one was chosen (setFitFix or setFreeFix). It then swaps the icon and text
 * color of both options so that only the tapped one looks selected. onCreateView inflates and
 * binds the views, registers this fragment as their click listener, and caches the host activity
 * and its resources. onClick uses those cached fields, so clicks only work after onCreateView has
 * run.
 */
package com.melvibex.hbd.fragments.wallpaperutils;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvibex.hbd.R;
import com.melvibex.hbd.WallpaperEditor;

public class Fixed extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView by casting the host activity, so this fragment must be hosted by a
     * WallpaperEditor or a ClassCastException is thrown there.
     */
    WallpaperEditor wallpaperEditor;
    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and stay null until
     * then.
     */
    @BindView(R.id.lay_1)
    LinearLayout standardLayout;

    @BindView(R.id.lay_3)
    LinearLayout freeLayout;

    @BindView(R.id.fit_2_txt)
    TextView fit;

    @BindView(R.id.free_2_txt)
    TextView free;

    @BindView(R.id.fit_2_img)
    ImageView fitView;
    @BindView(R.id.free_2_img)
    ImageView freeView;

    /**
     * Cached in onCreateView so that onClick does not have to go back through getActivity on every
     * tap.
     */
    Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fixed_fragment, container, false);
        // Must run before the setOnClickListener calls, because the layout fields are null until
        // binding assigns them.
        ButterKnife.bind(this, view);

        standardLayout.setOnClickListener(this);
        freeLayout.setOnClickListener(this);
        wallpaperEditor = (WallpaperEditor) getActivity();
        resources =getActivity().getResources();
        // Marks the first option as selected at start, while the free option keeps the image and
        // color from the layout; the editor is not called here, so its own state is left as it
        // was.
        fitView.setImageDrawable(resources.getDrawable(R.drawable.standard_selected));
        fit.setTextColor(resources.getColor(R.color.colorPrimaryDark));

        return view;

    }


    @Override
    public void onClick(View v) {

        // Only the two layouts registered in onCreateView deliver clicks here, so these two cases
        // cover every click.
        switch (v.getId()) {

            case R.id.lay_1:
                // The editor is updated first, then both icon and label pairs are set, so the
                // screen never shows two options selected at once.
                wallpaperEditor.setFitFix();
                fitView.setImageDrawable(resources.getDrawable(R.drawable.standard_selected));
                fit.setTextColor(resources.getColor(R.color.colorPrimaryDark));
                freeView.setImageDrawable(resources.getDrawable(R.drawable.free));
                free.setTextColor(resources.getColor(R.color.text_not_selected));
                break;

            case R.id.lay_3:
                wallpaperEditor.setFreeFix();
                freeView.setImageDrawable(resources.getDrawable(R.drawable.free_selected));
                free.setTextColor(resources.getColor(R.color.colorPrimaryDark));
                fitView.setImageDrawable(resources.getDrawable(R.drawable.standard));
                fit.setTextColor(resources.getColor(R.color.text_not_selected));
                break;



        }
    }
}
