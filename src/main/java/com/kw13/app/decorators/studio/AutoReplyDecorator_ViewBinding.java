/*
 * Binds the auto_reply_iv view of source to AutoReplyDecorator.changeAutoReplyState through a
 * debouncing click listener; unbind removes the listener and drops both references.
 */
package com.kw13.app.decorators.studio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class AutoReplyDecorator_ViewBinding implements Unbinder {
  public AutoReplyDecorator target;

  public View viewAutoReply;

  @UiThread
  public AutoReplyDecorator_ViewBinding(final AutoReplyDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.auto_reply_iv, "method 'changeAutoReplyState'");
    viewAutoReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAutoReplyState();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null. The listener captured the
    // constructor's target, so only removing it below stops further calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewAutoReply.setOnClickListener(null);
    viewAutoReply = null;
  }
}
