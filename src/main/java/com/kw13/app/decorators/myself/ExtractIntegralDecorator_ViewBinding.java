/*
 * Routes clicks on the commit view to ExtractIntegralDecorator.commit through a debounced
 * listener. unbind detaches that listener once and throws on any later call.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class ExtractIntegralDecorator_ViewBinding implements Unbinder {
  public ExtractIntegralDecorator target;

  public View viewCommit;

  @UiThread
  public ExtractIntegralDecorator_ViewBinding(final ExtractIntegralDecorator target, View source) {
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
    ExtractIntegralDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the listener is removed, so a repeated unbind fails at the check.
    this.target = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
