/*
 * Fills the six view fields of a Fixed from its inflated layout and clears them again later. The
 * constructor looks up each view by id, and unbind nulls the fields and detaches the target, so
 * unbind can succeed only once.
 */
package com.melvibex.hbd.fragments.wallpaperutils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvibex.hbd.R;

public class Fixed_ViewBinding implements Unbinder {
  private Fixed target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all six views; the quoted name appears in that error message.
   */
  public Fixed_ViewBinding(Fixed target, View source) {
    this.target = target;

    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.lay_1, "field 'standardLayout'", LinearLayout.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.lay_3, "field 'freeLayout'", LinearLayout.class);
    target.fit = Utils.findRequiredViewAsType(source, R.id.fit_2_txt, "field 'fit'", TextView.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free_2_txt, "field 'free'", TextView.class);
    target.fitView = Utils.findRequiredViewAsType(source, R.id.fit_2_img, "field 'fitView'", ImageView.class);
    target.freeView = Utils.findRequiredViewAsType(source, R.id.free_2_img, "field 'freeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    Fixed target = this.target;
    // A second unbind call fails here because the next line has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standardLayout = null;
    target.freeLayout = null;
    target.fit = null;
    target.free = null;
    target.fitView = null;
    target.freeView = null;
  }
}
