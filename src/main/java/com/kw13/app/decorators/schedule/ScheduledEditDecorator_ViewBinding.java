/*
 * Binds a ScheduledEditDecorator to its view with ButterKnife. It fills the patient name
 * container, the patient name text and the schedule container, and routes debounced submit button
 * clicks to onSubmitClick. unbind undoes this once: it nulls the three fields, removes the
 * listener and drops the references.
 */
package com.kw13.app.decorators.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public class ScheduledEditDecorator_ViewBinding implements Unbinder {
  public ScheduledEditDecorator target;

  public View submitBtnView;

  @UiThread
  public ScheduledEditDecorator_ViewBinding(final ScheduledEditDecorator target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from source, so the layout must contain all
    // three views and the submit button.
    target.mPatientNameContainer = Utils.findRequiredView(source, R.id.patient_name_container, "field 'mPatientNameContainer'");
    target.mPatientNameShow = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.patient_name_show, "field 'mPatientNameShow'", TextView.class);
    target.scheduleContainer = Utils.findRequiredViewAsType(source, R.id.schedule_container, "field 'scheduleContainer'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.submit_btn, "method 'onSubmitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledEditDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientNameContainer = null;
    target.mPatientNameShow = null;
    target.scheduleContainer = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
