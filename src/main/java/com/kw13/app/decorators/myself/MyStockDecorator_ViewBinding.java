/*
 * Creating the binding fills the decorator's totalStock and detailStock fields and hooks up the
 * history tap. unbind sets both fields back to null and detaches the listener, so the decorator
 * must not use those fields afterwards.
 */
package com.kw13.app.decorators.myself;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

/**
 * Fills the two text fields of MyStockDecorator and wires stock_history_tv to stockHistoryClick.
 */
public class MyStockDecorator_ViewBinding implements Unbinder {
  public MyStockDecorator target;

  public View viewStockHistory;

  @UiThread
  public MyStockDecorator_ViewBinding(final MyStockDecorator target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or is not a TextView.
    target.totalStock = Utils.findRequiredViewAsType(source, R.id.total_stock_show, "field 'totalStock'", TextView.class);
    target.detailStock = Utils.findRequiredViewAsType(source, R.id.detail_stock_show, "field 'detailStock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stock_history_tv, "method 'stockHistoryClick'");
    viewStockHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockHistoryClick();
      }
    });
  }

  /**
   * The class is not final, so a subclass that binds more views must call this from its own
   * unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyStockDecorator target = this.target;
    // Throws when called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalStock = null;
    target.detailStock = null;

    viewStockHistory.setOnClickListener(null);
    viewStockHistory = null;
  }
}
