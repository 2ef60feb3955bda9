/*
 * Wires CertStateNotCertFragment's commit_tv view to commit() through a debouncing listener, and
 * removes it on unbind. A missing commit_tv throws when the binding is created.
 */
package com.kw13.app.view.fragment.certificate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class CertStateNotCertFragment_ViewBinding implements Unbinder {
  public CertStateNotCertFragment target;

  public View commitView;

  @UiThread
  public CertStateNotCertFragment_ViewBinding(final CertStateNotCertFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    commitView = view;
    // The listener holds the captured target, so it keeps the fragment reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run once; afterwards target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
