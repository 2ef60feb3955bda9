/*
 * Sends debounced clicks on the cancel view to the target's cancel method and keeps the view so
 * that unbind can detach the listener. A second unbind throws.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of PatientAddPatientDecorator (its @BindView and @On… annotations).
 */
public final class PatientAddPatientDecorator_ViewBinding implements Unbinder {
  public PatientAddPatientDecorator target;

  public View viewCancel;

  @UiThread
  public PatientAddPatientDecorator_ViewBinding(final PatientAddPatientDecorator target, View source) {
    this.target = target;

    View view;
    // The cancel id comes from the app's R class; if the layout lacks it, construction fails with
    // an error naming method cancel.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    PatientAddPatientDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
