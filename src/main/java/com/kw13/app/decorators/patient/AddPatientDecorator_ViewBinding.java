/*
 * Looks up the commit and select-all views in the inflated source and sends their clicks to the
 * target's commit and selectAll. It keeps both views so that unbind can detach the listeners
 * later, and unbind works once per binding.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of AddPatientDecorator (its @BindView and @On… annotations).
 */
public final class AddPatientDecorator_ViewBinding implements Unbinder {
  public AddPatientDecorator target;

  public View viewCommitBtn;

  public View viewSelectAllIv;

  @UiThread
  public AddPatientDecorator_ViewBinding(final AddPatientDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.kw13.app.R.id.commit_btn, "method 'commit'");
    viewCommitBtn = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap runs commit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.select_all_iv, "method 'selectAll'");
    viewSelectAllIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
  }

  @Override
  public void unbind() {
    AddPatientDecorator target = this.target;
    // A second unbind fails here, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCommitBtn.setOnClickListener(null);
    viewCommitBtn = null;
    viewSelectAllIv.setOnClickListener(null);
    viewSelectAllIv = null;
  }
}
