/*
 * Assigns the nine view fields of a Scrollable from its inflated layout by id and clears them
 * again. The constructor performs all the lookups, while unbind nulls the fields and detaches the
 * target, so a second unbind is rejected.
 */
package com.melvibex.hbd.fragments.wallpaperutils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvibex.hbd.R;

public class Scrollable_ViewBinding implements Unbinder {
  private Scrollable target;

  /**
   * Each lookup throws if its id is absent or the view is not of the expected class, so the layout
   * must contain all nine views; the quoted field name appears in that error.
   */
  public Scrollable_ViewBinding(Scrollable target, View source) {
    this.target = target;

    target.standardLayout = Utils.findRequiredViewAsType(source, R.id.lay_1, "field 'standardLayout'", LinearLayout.class);
    target.entireLayout = Utils.findRequiredViewAsType(source, R.id.lay_2, "field 'entireLayout'", LinearLayout.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.lay_3, "field 'freeLayout'", LinearLayout.class);
    target.entire = Utils.findRequiredViewAsType(source, R.id.entire_txt, "field 'entire'", TextView.class);
    target.standard = Utils.findRequiredViewAsType(source, R.id.standard_txt, "field 'standard'", TextView.class);
    target.free = Utils.findRequiredViewAsType(source, R.id.free_txt, "field 'free'", TextView.class);
    target.entireView = Utils.findRequiredViewAsType(source, R.id.entire_img, "field 'entireView'", ImageView.class);
    target.standardView = Utils.findRequiredViewAsType(source, R.id.standard_img, "field 'standardView'", ImageView.class);
    target.freeView = Utils.findRequiredViewAsType(source, R.id.free_img, "field 'freeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    Scrollable target = this.target;
    // The target reference is cleared on the next line, so calling unbind a second time throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the views of the destroyed layout.
    target.standardLayout = null;
    target.entireLayout = null;
    target.freeLayout = null;
    target.entire = null;
    target.standard = null;
    target.free = null;
    target.entireView = null;
    target.standardView = null;
    target.freeView = null;
  }
}
