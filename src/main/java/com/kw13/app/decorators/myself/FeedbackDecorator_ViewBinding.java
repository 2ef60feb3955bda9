/*
 * Routes clicks on the commit view to FeedbackDecorator.commit through a debounced listener.
 * unbind detaches that listener once and throws if called again.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class FeedbackDecorator_ViewBinding implements Unbinder {
  public FeedbackDecorator target;

  public View viewCommit;

  @UiThread
  public FeedbackDecorator_ViewBinding(final FeedbackDecorator target, View source) {
    this.target = target;

    View view;
    // Uses the imported com.kw13.app.appmt R class, and a missing commit_tv throws here.
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a second unbind stops at the check above.
    this.target = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
