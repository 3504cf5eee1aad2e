/*
 * Binds a WidgetAdapter.ViewHolder's icon and label fields to the icon_app and name_app views in
 * its row, failing at once if either id is missing or has the wrong type; unbind clears both
 * fields.
 */
package com.melvibex.hbd.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvibex.hbd.R;

public class WidgetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WidgetAdapter.ViewHolder target;

  @UiThread
  public WidgetAdapter$ViewHolder_ViewBinding(WidgetAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_app, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.name_app, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
