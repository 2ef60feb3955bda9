/*
 * Constructing the binding finds add_tv in source, throwing if it is missing, and gives it a
 * debounced listener that calls the decorator's add_tv method. unbind clears the target and that
 * listener, and throws if called a second time.
 */
package com.kw13.app.decorators.notice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of NoticeListDecorator (its @BindView and @On… annotations).
 */
public final class NoticeListDecorator_ViewBinding implements Unbinder {
  public NoticeListDecorator target;

  public View viewAddTv;

  @UiThread
  public NoticeListDecorator_ViewBinding(final NoticeListDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.kw13.app.R.id.add_tv, "method 'add_tv'");
    viewAddTv = view;
    // Taps in quick succession are ignored, so add_tv runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add_tv();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeListDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewAddTv.setOnClickListener(null);
    viewAddTv = null;
  }
}
