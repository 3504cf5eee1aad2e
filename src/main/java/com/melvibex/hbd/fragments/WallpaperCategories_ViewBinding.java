/*
 * Fills WallpaperCategories' list, progress bar, swipe-to-refresh layout and retry image from a
 * view tree by id; unbind clears all four fields again.
 */
package com.melvibex.hbd.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvibex.hbd.R;

public class WallpaperCategories_ViewBinding implements Unbinder {
  private WallpaperCategories target;

  public WallpaperCategories_ViewBinding(WallpaperCategories target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is absent or the view is not of the
    // requested type, so every one of the four views must be in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.memes_list, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.retryView = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retryView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperCategories target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target already null, a repeated unbind throws instead of clearing fields twice.
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.retryView = null;
  }
}
