/*
 * Drives HomeActivity against the backend through Host's helpers. Each test waits on the main
 * looper until a list shows the expected count. shown() counts only items of view type 0, so
 * Paginate's loading row is left out. Failures come from pointing the API client at a path the
 * backend lacks or at the OFFLINE address, and Host restores the base URL after each test.
 * Fragments are found by class in the activity's fragment manager.
 */
package com.melvibex.hbd;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvibex.hbd.data.AppConstants;
import com.melvibex.hbd.fragments.PopulerWallpapers;
import com.melvibex.hbd.fragments.RecentWallpapers;
import com.melvibex.hbd.fragments.WallpaperCategories;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends Host {

    /**
     * As an instance field, this gives each test method its own activity, already created, started
     * and resumed before the test body runs.
     */
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    private RecyclerView list(Class<? extends Fragment> type) {
        return fragment(home, type).getView().findViewById(R.id.memes_list);
    }

    /**
     * Wallpapers or categories shown, past Paginate's loading row.
     */
    private static int shown(RecyclerView list) {
        int shown = 0;
        // The adapter is checked on each pass, so a list with no adapter yet counts as zero
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            shown += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
        }
        return shown;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last row brings the loading row into view, which is what makes the
        // fragment load its next page in these tests.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private SwipeRefreshLayout.OnRefreshListener refresh(Class<? extends Fragment> type) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it lets a
        // test call onRefresh directly, as a pull would, without faking a touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(fragment(home, type).getView().findViewById(R.id.swipeRefreshLayout));
    }

    private View connectionLay() {
        return home.findViewById(R.id.connection_lay);
    }

    @Test
    public void opensWithThreeTabsAndFillsTheCategoryGridAndSpinner() throws Exception {
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Popular", tabs.getTabAt(2).getText().toString());
        // The grid waits for three categories, and the spinner is then expected to hold three
        // entries too.
        waitFor(() -> shown(list(WallpaperCategories.class)) == 3);
        assertEquals(3, ((Spinner) home.findViewById(R.id.spinner)).getAdapter().getCount());
    }

    @Test
    public void pullToRefreshReloadsTheCategoriesAndAServerErrorShowsAToast() throws Exception {
        waitFor(() -> shown(list(WallpaperCategories.class)) == 3);
        // the same categories again stay in place, not removed and added anew
        boolean[] removed = {false};
        list(WallpaperCategories.class).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed[0] = true;
            }
        });
        // settle() runs the refresh request and its callbacks, so any remove notification has
        // arrived before the assert.
        refresh(WallpaperCategories.class).onRefresh();
        settle();
        assertFalse(removed[0]);
        // A path the backend does not have gives an error reply. Its reason text reaches a toast,
        // while the three categories already shown stay in place.
        baseUrl(backend.getBaseUrl() + "missing/");
        refresh(WallpaperCategories.class).onRefresh();
        waitFor(() -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, shown(list(WallpaperCategories.class)));
    }

    @Test
    public void recentLoadsItsIdsThenPagesOfTwentyUntilTheLastPage() throws Exception {
        RecyclerView recent = list(RecentWallpapers.class);
        waitFor(() -> shown(recent) == 20);
        // 25 ids in pages of 20 leave more to load after page 0.
        assertFalse(fragment(home, RecentWallpapers.class).hasLoadedAllItems());
        // a second pull while the first is still loading: page 0 once, not twice
        refresh(RecentWallpapers.class).onRefresh();
        refresh(RecentWallpapers.class).onRefresh();
        settle();
        assertEquals(20, shown(recent));
        scrollToEnd(recent);
        waitFor(() -> shown(recent) == 25);
        // 25 ids make pages 0 and 1: nothing is left to load
        assertTrue(fragment(home, RecentWallpapers.class).hasLoadedAllItems());
        // The adapter count equals the shown items, so once everything is loaded no loading row
        // remains.
        assertEquals(25, recent.getAdapter().getItemCount());
    }

    @Test
    public void popularOpensOnItsTabWithTheMostViewedFirstAndPages() throws Exception {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The popular fragment may not exist until its tab is selected, so the wait first checks
        // that it is there.
        waitFor(() -> fragment(home, PopulerWallpapers.class) != null && shown(list(PopulerWallpapers.class)) == 20);
        RecyclerView popular = list(PopulerWallpapers.class);
        // The ids come straight from the API, so the first card can be compared with whatever id
        // the backend ranks first.
        List<?> ids = (List<?>) WallpaperApplication.getApiInterface().getPopularMemeIds(AppConstants.API_KEY).execute().body().getData();
        click(popular.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(ids.get(0), nextStarted(home).getStringExtra(home.getString(R.string.wallpaper_key)));
        scrollToEnd(popular);
        waitFor(() -> shown(popular) == 25);
    }

    @Test
    public void aServerErrorOnThePopularIdsShowsRetryAndRetryLoads() throws Exception {
        baseUrl(backend.getBaseUrl() + "missing/");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // getHomeActivity is read after setup, so the test works on the home screen the
        // application last recorded.
        HomeActivity failing = WallpaperApplication.getHomeActivity();
        ((ViewPager) failing.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> fragment(failing, PopulerWallpapers.class) != null
                && fragment(failing, PopulerWallpapers.class).getView().findViewById(R.id.retry).getVisibility() == View.VISIBLE);
        baseUrl(backend.getBaseUrl());
        // The base URL is restored before the click, so retry reloads from the working backend and
        // fills a page of 20.
        click(fragment(failing, PopulerWallpapers.class).getView().findViewById(R.id.retry));
        waitFor(() -> shown(fragment(failing, PopulerWallpapers.class).getView().findViewById(R.id.memes_list)) == 20);
    }

    @Test
    public void leavingHomeWhileTheCategoriesLoadDropsTheirAnswer() throws Exception {
        // Retry starts a categories request, and the activity is destroyed before the answer
        // comes. settle() then delivers the reply and runs its callback, and the test passes if
        // nothing throws.
        ActivityController<HomeActivity> leaving = Robolectric.buildActivity(HomeActivity.class).setup();
        fragment(leaving.get(), WallpaperCategories.class).getView().findViewById(R.id.retry).performClick();
        leaving.pause().stop().destroy();
        settle();
    }

    @Test
    public void tappingAWallpaperOpensTheViewerOnItWithTheList() throws Exception {
        RecyclerView recent = list(RecentWallpapers.class);
        waitFor(() -> shown(recent) == 20);
        // Starting from zero, a single tap is expected to raise the ad click count to one.
        WallpaperApplication.setAdClickCount(0);
        click(recent.findViewHolderForAdapterPosition(1).itemView);
        Intent viewer = waitForStart(home, SingleWallpaperActivity.class);
        // The second card is asset 24, one below page 0's first asset, 25. The all-wallpapers
        // extra is set, and WallpaperApplication holds the 20 shown wallpapers for the viewer.
        assertEquals("24", viewer.getStringExtra(home.getString(R.string.wallpaper_key)));
        assertNotNull(viewer.getStringExtra(home.getString(R.string.all_wallpaper_key)));
        assertEquals(20, WallpaperApplication.getWallpapers().size());
        assertEquals(1, WallpaperApplication.getAdClickCount());
    }

    @Test
    public void unreachableBackendShowsRetryAndTheOfflineLayoutAndRetryLoads() throws Exception {
        baseUrl(OFFLINE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity offline = WallpaperApplication.getHomeActivity();
        View retry = fragment(offline, WallpaperCategories.class).getView().findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE && offline.findViewById(R.id.connection_lay).getVisibility() == View.VISIBLE);
        baseUrl(backend.getBaseUrl());
        // The offline layout's retry button hides that layout at once, which is checked without
        // waiting. Reloading the categories still needs the fragment's own retry.
        click(offline.findViewById(R.id.retry_btn));
        assertEquals(View.GONE, offline.findViewById(R.id.connection_lay).getVisibility());
        click(retry);
        RecyclerView categories = fragment(offline, WallpaperCategories.class).getView().findViewById(R.id.memes_list);
        waitFor(() -> shown(categories) == 3 && retry.getVisibility() == View.GONE);
    }

    @Test
    public void connectionComingBackReloadsTheLists() throws Exception {
        baseUrl(OFFLINE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity offline = WallpaperApplication.getHomeActivity();
        waitFor(() -> offline.findViewById(R.id.connection_lay).getVisibility() == View.VISIBLE);
        baseUrl(backend.getBaseUrl());
        // A connectivity broadcast announces that the network is back. The recent list must then
        // fill and the offline layout hide, with no click.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecyclerView recent = fragment(offline, RecentWallpapers.class).getView().findViewById(R.id.memes_list);
        waitFor(() -> shown(recent) == 20);
        assertEquals(View.GONE, offline.findViewById(R.id.connection_lay).getVisibility());
    }

    @Test
    public void aFailedPageIsRetriedWithTheSameNumber() throws Exception {
        RecyclerView recent = list(RecentWallpapers.class);
        waitFor(() -> shown(recent) == 20);
        baseUrl(OFFLINE);
        // Scrolling while the address is unreachable makes the page 1 request fail, and that
        // failure shows the offline layout.
        scrollToEnd(recent);
        waitFor(() -> connectionLay().getVisibility() == View.VISIBLE);
        baseUrl(backend.getBaseUrl());
        click(home.findViewById(R.id.retry_btn));
        // page 1 again, not page 2 (which is empty)
        waitFor(() -> shown(recent) == 25);
    }
}
