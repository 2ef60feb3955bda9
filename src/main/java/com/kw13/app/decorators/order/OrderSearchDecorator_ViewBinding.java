/*
 * Binds OrderSearchDecorator's two views with ButterKnife. The constructor finds each required
 * view in source and stores it in the target, and unbind clears the fields and releases the
 * target.
 */
package com.kw13.app.decorators.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.R;

public class OrderSearchDecorator_ViewBinding implements Unbinder {
  public OrderSearchDecorator target;

  @UiThread
  public OrderSearchDecorator_ViewBinding(OrderSearchDecorator target, View source) {
    this.target = target;

    target.mResultLayout = Utils.findRequiredView(source, R.id.result_layout, "field 'mResultLayout'");
    target.resultCountShow = Utils.findRequiredViewAsType(source, R.id.result_count_show, "field 'resultCountShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchDecorator target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultLayout = null;
    target.resultCountShow = null;
  }
}
