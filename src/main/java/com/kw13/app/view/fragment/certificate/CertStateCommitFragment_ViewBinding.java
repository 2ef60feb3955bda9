/*
 * Wires CertStateCommitFragment's phone_tv view so that a tap calls call() through a debouncing
 * listener, and detaches that listener on unbind. A missing phone_tv throws when the binding is
 * created.
 */
package com.kw13.app.view.fragment.certificate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class CertStateCommitFragment_ViewBinding implements Unbinder {
  public CertStateCommitFragment target;

  public View phoneView;

  @UiThread
  public CertStateCommitFragment_ViewBinding(final CertStateCommitFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_tv, "method 'call'");
    phoneView = view;
    // The listener captures the target parameter, so unbind must remove it to release the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
