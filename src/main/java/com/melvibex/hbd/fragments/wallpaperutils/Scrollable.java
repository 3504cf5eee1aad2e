/*
 * Offers three mutually exclusive crop options, lay_1, lay_2 and lay_3, which call
 * setStandardCrop, setEntireCrop or setFreeCrop on the hosting WallpaperEditor. After each call it
 * repaints all three icon and label pairs, so only the tapped option looks selected. onCreateView
 * inflates and binds the views and registers this fragment as the listener of all three layouts.
 * It also caches the host and its resources and shows the standard option as selected. onClick
 * relies on those fields, so it works only after onCreateView.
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

public class Scrollable extends Fragment implements View.OnClickListener {

    /**
     * Assigned by casting getActivity in onCreateView, so the host activity must be a
     * WallpaperEditor.
     */
    WallpaperEditor wallpaperEditor;
    /**
     * The bound view fields stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.lay_1)
    LinearLayout standardLayout;
    @BindView(R.id.lay_2)
    LinearLayout entireLayout;
    @BindView(R.id.lay_3)
    LinearLayout freeLayout;

    @BindView(R.id.entire_txt)
    TextView entire;

    @BindView(R.id.standard_txt)
    TextView standard;

    @BindView(R.id.free_txt)
    TextView free;

    @BindView(R.id.entire_img)
    ImageView entireView;
    @BindView(R.id.standard_img)
    ImageView standardView;
    @BindView(R.id.free_img)
    ImageView freeView;

    /**
     * Cached once so that every branch of onClick can load drawables and colors without calling
     * getActivity again.
     */
    Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scrollable_fragment, container, false);
        // Must come before the listener calls below, since the layout fields are assigned by this
        // bind.
        ButterKnife.bind(this, view);

        standardLayout.setOnClickListener(this);
        entireLayout.setOnClickListener(this);
        freeLayout.setOnClickListener(this);
        wallpaperEditor = (WallpaperEditor) getActivity();
        resources =getActivity().getResources();
        // Only the standard pair is set at start; entire and free keep the images and colors from
        // the layout, and the editor is not told about any choice here.
        standardView.setImageDrawable(resources.getDrawable(R.drawable.standard_selected));
        standard.setTextColor(resources.getColor(R.color.colorPrimaryDark));

        return view;

    }


    @Override
    public void onClick(View v) {

        // Only the three layouts registered above send clicks here, so the three cases cover every
        // click.
        switch (v.getId()) {

            case R.id.lay_1:
                // Every branch follows the same pattern: it calls the editor, gives the chosen
                // pair its *_selected drawable and colorPrimaryDark, and resets the other two to
                // the plain drawable and text_not_selected. Adding an option therefore means
                // touching every branch.
                wallpaperEditor.setStandardCrop();
                standardView.setImageDrawable(resources.getDrawable(R.drawable.standard_selected));
                standard.setTextColor(resources.getColor(R.color.colorPrimaryDark));
                entireView.setImageDrawable(resources.getDrawable(R.drawable.entire));
                entire.setTextColor(resources.getColor(R.color.text_not_selected));
                freeView.setImageDrawable(resources.getDrawable(R.drawable.free));
                free.setTextColor(resources.getColor(R.color.text_not_selected));
                break;

            case R.id.lay_2:
                // For example, tapping lay_2 after lay_1 switches the editor to the entire crop,
                // highlights entire, and resets standard and free.
                wallpaperEditor.setEntireCrop();
                entireView.setImageDrawable(resources.getDrawable(R.drawable.entire_selected));
                entire.setTextColor(resources.getColor(R.color.colorPrimaryDark));
                standardView.setImageDrawable(resources.getDrawable(R.drawable.standard));
                standard.setTextColor(resources.getColor(R.color.text_not_selected));
                freeView.setImageDrawable(resources.getDrawable(R.drawable.free));
                free.setTextColor(resources.getColor(R.color.text_not_selected));
                break;

            case R.id.lay_3:
                wallpaperEditor.setFreeCrop();
                freeView.setImageDrawable(resources.getDrawable(R.drawable.free_selected));
                free.setTextColor(resources.getColor(R.color.colorPrimaryDark));
                standardView.setImageDrawable(resources.getDrawable(R.drawable.standard));
                standard.setTextColor(resources.getColor(R.color.text_not_selected));
                entireView.setImageDrawable(resources.getDrawable(R.drawable.entire));
                entire.setTextColor(resources.getColor(R.color.text_not_selected));
                break;


        }
    }
}
