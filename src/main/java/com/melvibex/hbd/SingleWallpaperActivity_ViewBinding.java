/*
 * Looks up the views of the wallpaper screen by id, stores them in fields of the activity, and
 * wires four of them to activity methods through click listeners. The constructor does all the
 * work in one pass, and unbind reverses it and may be called only once. The binding keeps its own
 * references to the four clickable views because it nulls the target's fields first, and the set
 * button has no target field at all.
 */
package com.melvibex.hbd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the views and click handlers of SingleWallpaperActivity. After unbind() the target's view
 * fields are null and the four click listeners are detached.
 */
public class SingleWallpaperActivity_ViewBinding implements Unbinder {
  private SingleWallpaperActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can remove their
   * listeners after it has let go of the target.
   */
  private View shareView;

  private View wallpaperView;

  private View favoriteView;

  private View setView;

  public SingleWallpaperActivity_ViewBinding(SingleWallpaperActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SingleWallpaperActivity_ViewBinding(final SingleWallpaperActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists in the source tree, and the description names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.share, "field 'shareFab' and method 'shareApp'");
    // castView throws if the view is not a RelativeLayout, so a change to this element's type in
    // the layout fails here at bind time.
    target.shareFab = Utils.castView(view, R.id.share, "field 'shareFab'", RelativeLayout.class);
    shareView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // settled, so a fast double tap calls shareApp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'wallaperFab' and method 'wallpaper'");
    target.wallaperFab = Utils.castView(view, R.id.download, "field 'wallaperFab'", RelativeLayout.class);
    wallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallpaper();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favFloatingActionButton' and method 'addToFavorite'");
    target.favFloatingActionButton = Utils.castView(view, R.id.favorite, "field 'favFloatingActionButton'", RelativeLayout.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, addToFavorite is handed the clicked view.
        target.addToFavorite(p0);
      }
    });
    // Only the click is bound for this id and the activity keeps no field for it, so setView is
    // the only reference unbind can use to detach it.
    view = Utils.findRequiredView(source, R.id.set, "method 'setWallpaper'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWallpaper();
      }
    });
    // The remaining views get fields only and no listeners, and each lookup also throws if the id
    // is missing or the type does not match.
    target.loaderImageView = Utils.findRequiredViewAsType(source, R.id.preloader, "field 'loaderImageView'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_memes, "field 'viewPager'", ViewPager.class);
    target.collapsedLayout = Utils.findRequiredViewAsType(source, R.id.collapse_lay, "field 'collapsedLayout'", RelativeLayout.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_lay, "field 'expandLayout'", LinearLayout.class);
    target.mBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'mBottomSheet'", RelativeLayout.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", FloatingActionButton.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lay, "field 'relativeLayout'", RelativeLayout.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progrees_bar, "field 'progressImageView'", ImageView.class);
    target.favImageView = Utils.findRequiredViewAsType(source, R.id.fav_icon, "field 'favImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleWallpaperActivity target = this.target;
    // A second call throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareFab = null;
    target.wallaperFab = null;
    target.favFloatingActionButton = null;
    target.loaderImageView = null;
    target.viewPager = null;
    target.collapsedLayout = null;
    target.expandLayout = null;
    target.mBottomSheet = null;
    target.backButton = null;
    target.relativeLayout = null;
    target.progressImageView = null;
    target.favImageView = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    shareView.setOnClickListener(null);
    shareView = null;
    wallpaperView.setOnClickListener(null);
    wallpaperView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
