/*
 * Hosts the categories, recent and popular fragments in a tabbed ViewPager, fills the toolbar
 * spinner with category names from a server reply, and relays connectivity changes. On each resume
 * it registers as WallpaperApplication's connection listener; onNetworkConnectionChanged then
 * hides the offline layout on reconnect and forwards the state to every fragment that called
 * setConnectionListener. A failed load calls showConnectionLay, and the retry button later tells
 * that one fragment to try again.
 */
package com.melvibex.hbd;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvibex.hbd.adapters.TabsPagerAdapter;
import com.melvibex.hbd.fragments.PopulerWallpapers;
import com.melvibex.hbd.fragments.RecentWallpapers;
import com.melvibex.hbd.fragments.WallpaperCategories;
import com.melvibex.hbd.model.ResponceData;
import com.melvibex.hbd.model.WallpaperCategory;
import com.melvibex.hbd.utils.ConnectionReceiver;
import com.melvibex.hbd.utils.JsonConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: categories, recent and popular wallpapers as tabs. The fragments register here to
 * hear when the connection comes back, and report failed loads through showConnectionLay.
 */
public class HomeActivity extends AppCompatActivity implements ConnectionReceiver.ConnectionReceiverListner {

    public interface ConnectionListner {
        void onNetworkChanged(Boolean isConnected);
    }

    /**
     * Only ever added to; a listener added twice is called twice for each change.
     */
    private List<ConnectionListner> connectionListners = new ArrayList<>();
    /**
     * The fragment whose load failed last; the retry button asks it to load again.
     */
    private ConnectionListner retryListner;
    private View connectionLay;
    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        WallpaperApplication.setHomeActivity(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        spinner = findViewById(R.id.spinner);
        connectionLay = findViewById(R.id.connection_lay);
        // Depends on showConnectionLay having run, since that is the only place retryListner gets
        // a value; the retry asks just that fragment, not every registered listener.
        findViewById(R.id.retry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectionLay.setVisibility(View.GONE);
                retryListner.onNetworkChanged(true);
            }
        });

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),
                new Fragment[]{new WallpaperCategories(), new RecentWallpapers(), new PopulerWallpapers()},
                new String[]{"Categories", "Recent", "Popular"}));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so the listener is in place again whenever this activity comes back
        // to the front.
        WallpaperApplication.getApplicationInstance().setConnectionReceiverListner(this);
    }

    public void setConnectionListener(ConnectionListner listener) {
        connectionListners.add(listener);
    }

    public void showConnectionLay(ConnectionListner listener) {
        retryListner = listener;
        connectionLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetworkConnectionChanged(Boolean isConnected) {
        // Only a reconnect hides the offline layout; a disconnect leaves it as it was, and every
        // listener hears both cases.
        if (isConnected) {
            connectionLay.setVisibility(View.GONE);
        }
        for (ConnectionListner listener : connectionListners) {
            listener.onNetworkChanged(isConnected);
        }
    }

    /**
     * Lists the category names in the bar.
     */
    public void setSpinner(ResponceData responceData) {
        // Any other success value leaves the spinner's current adapter in place.
        if (responceData.getSuccess() == 1) {
            List<String> names = new ArrayList<>();
            for (WallpaperCategory category : JsonConverter.covertObjectToJsonCategory(responceData.getData())) {
                names.add(category.getCategoryName());
            }
            // The action bar's themed context styles the dropdown to match the toolbar.
            spinner.setAdapter(new ArrayAdapter<>(getSupportActionBar().getThemedContext(), android.R.layout.simple_spinner_dropdown_item, names));
        }
    }
}
