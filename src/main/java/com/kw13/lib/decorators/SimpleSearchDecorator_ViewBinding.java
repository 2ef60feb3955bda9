/*
 * Binds result_layout and result_count_show from a source View to the fields of a
 * SimpleSearchDecorator, and sets both to null on unbind.
 */
package com.kw13.lib.decorators;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.lib.R;

public class SimpleSearchDecorator_ViewBinding implements Unbinder {
  public SimpleSearchDecorator target;

  @UiThread
  public SimpleSearchDecorator_ViewBinding(SimpleSearchDecorator target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the source, so the layout must contain
    // both views.
    target.mResultLayout = Utils.findRequiredView(source, R.id.result_layout, "field 'mResultLayout'");
    target.resultCountShow = Utils.findRequiredViewAsType(source, R.id.result_count_show, "field 'resultCountShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSearchDecorator target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResultLayout = null;
    target.resultCountShow = null;
  }
}
