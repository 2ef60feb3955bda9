/*
 * Constructing the binding finds tv_finish in source, throwing if it is missing, and points its
 * debounced click at the decorator's finish_tv method. unbind removes that listener and clears the
 * target, throwing if called again.
 */
package com.kw13.app.decorators.notice;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of NoticeSendSuccessDocorator (its @BindView and @On… annotations).
 */
public final class NoticeSendSuccessDocorator_ViewBinding implements Unbinder {
  public NoticeSendSuccessDocorator target;

  public View viewTvFinish;

  @UiThread
  public NoticeSendSuccessDocorator_ViewBinding(final NoticeSendSuccessDocorator target, View source) {
    this.target = target;

    View view;
    // The view id is tv_finish while the method is finish_tv; the quoted text names the method in
    // the missing-view error.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.tv_finish, "method 'finish_tv'");
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish_tv();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeSendSuccessDocorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
