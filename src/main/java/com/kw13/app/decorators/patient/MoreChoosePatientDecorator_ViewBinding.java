/*
 * Finds the add view, sends its debounced clicks to the target's selectFinish and keeps the view.
 * Unbind detaches that listener and may run only once.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of MoreChoosePatientDecorator (its @BindView and @On… annotations).
 */
public final class MoreChoosePatientDecorator_ViewBinding implements Unbinder {
  public MoreChoosePatientDecorator target;

  public View viewTvAdd;

  @UiThread
  public MoreChoosePatientDecorator_ViewBinding(final MoreChoosePatientDecorator target, View source) {
    this.target = target;

    View view;
    // The string only labels the error raised when tv_add is missing.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.tv_add, "method 'selectFinish'");
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFinish();
      }
    });
  }

  @Override
  public void unbind() {
    MoreChoosePatientDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the listener releases the anonymous class, which holds the target it captured in
    // the constructor.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
