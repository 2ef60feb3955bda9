/*
 * Copies the views found under source into the decorator's fields and keeps the two clickable
 * views so unbind can detach their listeners. The constructor must run before the decorator uses
 * those fields, and unbind may run only once.
 */
package com.kw13.app.decorators.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the holder, next-time and close views of FreeClinicEditDecorator and routes tvSubmit and
 * tvClose clicks to submitData and closeFreeClinic.
 */
public final class FreeClinicEditDecorator_ViewBinding implements Unbinder {
  public FreeClinicEditDecorator target;

  public View viewSubmit;

  public View viewClose;

  @UiThread
  public FreeClinicEditDecorator_ViewBinding(final FreeClinicEditDecorator target, View source) {
    this.target = target;

    View view;
    // Throws if llyHolder is missing or is not a LinearLayout; the quoted text names the field in
    // that error.
    target.holder = Utils.findRequiredViewAsType(source, R.id.llyHolder, "field 'holder'", LinearLayout.class);
    target.tvNextTime = Utils.findRequiredViewAsType(source, R.id.tvNextTime, "field 'tvNextTime'", TextView.class);
    // tvClose is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvCloseFreeClinic' and method 'closeFreeClinic'");
    target.tvCloseFreeClinic = Utils.castView(view, R.id.tvClose, "field 'tvCloseFreeClinic'", TextView.class);
    viewClose = view;
    // The debouncing listener drops repeated taps that arrive together, so a burst of taps runs
    // closeFreeClinic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFreeClinic();
      }
    });
    target.llyNextHolder = Utils.findRequiredViewAsType(source, R.id.llyNextHolder, "field 'llyNextHolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'submitData'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitData();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. Only the listeners and this binding's references are cleared; the
    // decorator's own view fields keep their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
