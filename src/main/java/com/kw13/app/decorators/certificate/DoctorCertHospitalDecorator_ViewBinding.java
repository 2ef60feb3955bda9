/*
 * Wires clicks on the write_tv view to DoctorCertHospitalDecorator.write and undoes this in
 * unbind. The constructor throws if write_tv is absent from source, and unbind may be called only
 * once.
 */
package com.kw13.app.decorators.certificate;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of DoctorCertHospitalDecorator (its @BindView and @On… annotations).
 */
public final class DoctorCertHospitalDecorator_ViewBinding implements Unbinder {
  public DoctorCertHospitalDecorator target;

  public View viewWriteTv;

  @UiThread
  public DoctorCertHospitalDecorator_ViewBinding(final DoctorCertHospitalDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.kw13.app.R.id.write_tv, "method 'write'");
    viewWriteTv = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // quick double tap calls write once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.write();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorCertHospitalDecorator target = this.target;
    // A second unbind throws here. target is cleared first and the listener removed, so the view
    // no longer holds the decorator.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewWriteTv.setOnClickListener(null);
    viewWriteTv = null;
  }
}
