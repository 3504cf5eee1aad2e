/*
 * Looks up RecentWallpapers' list, swipe-to-refresh layout and retry image by id and stores them
 * in its fields; unbind sets them back to null.
 */
package com.melvibex.hbd.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvibex.hbd.R;

public class RecentWallpapers_ViewBinding implements Unbinder {
  private RecentWallpapers target;

  public RecentWallpapers_ViewBinding(RecentWallpapers target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes findRequiredViewAsType throw
    // IllegalStateException during construction.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.memes_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.retryView = Utils.findRequiredViewAsType(source, R.id.retry, "field 'retryView'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentWallpapers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind reaches the check above and throws.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.retryView = null;
  }
}
