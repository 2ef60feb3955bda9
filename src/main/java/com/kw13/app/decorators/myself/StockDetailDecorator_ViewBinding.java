/*
 * Binds StockDetailDecorator's three view fields from a source view and clears them again. The
 * constructor writes each field straight into the target with Utils.findRequiredViewAsType, which
 * fails when an id is missing or the view has another type. unbind nulls the fields and may be
 * called only once.
 */
package com.kw13.app.decorators.myself;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.proxylib.R;

public class StockDetailDecorator_ViewBinding implements Unbinder {
  public StockDetailDecorator target;

  @UiThread
  public StockDetailDecorator_ViewBinding(StockDetailDecorator target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty_tip_tv = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.empty_tip_tv, "field 'empty_tip_tv'", TextView.class);
    target.top_tv = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.top_tv, "field 'top_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockDetailDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.empty_tip_tv = null;
    target.top_tv = null;
  }
}
