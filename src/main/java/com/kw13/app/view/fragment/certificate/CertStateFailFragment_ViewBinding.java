/*
 * Wires two views of CertStateFailFragment: commit_tv calls commit() and phone_tv calls call().
 * Both use debouncing listeners that ignore a click arriving too soon after a previous one. Either
 * view being absent throws while binding. unbind clears the target and removes both listeners, and
 * it may run only once.
 */
package com.kw13.app.view.fragment.certificate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class CertStateFailFragment_ViewBinding implements Unbinder {
  public CertStateFailFragment target;

  public View commitView;

  public View phoneView;

  @UiThread
  public CertStateFailFragment_ViewBinding(final CertStateFailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    commitView = view;
    // Each listener captures the target parameter, which is why unbind removes both listeners and
    // not just the field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tv, "method 'call'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means bindings were already cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    commitView.setOnClickListener(null);
    commitView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
