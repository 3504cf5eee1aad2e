/*
 * Binds the app_list RecyclerView into Others' recyclerView field; unbind clears it and throws if
 * called twice.
 */
package com.melvibex.hbd.fragments.wallpaperutils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvibex.hbd.R;

public class Others_ViewBinding implements Unbinder {
  private Others target;

  public Others_ViewBinding(Others target, View source) {
    this.target = target;

    // Throws IllegalStateException if app_list is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Others target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
