/*
 * Wires ToWriteDecorator's finish and commit buttons. Each button is found by id in source, kept
 * in a field and given a DebouncingOnClickListener that calls finish_tv() or commit_tv() on the
 * target. unbind clears the target, removes both listeners and drops the view fields; calling it a
 * second time throws IllegalStateException.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class ToWriteDecorator_ViewBinding implements Unbinder {
  public ToWriteDecorator target;

  public View finishView;

  public View commitView;

  @UiThread
  public ToWriteDecorator_ViewBinding(final ToWriteDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'finish_tv'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit_tv'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit_tv();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    finishView.setOnClickListener(null);
    finishView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
