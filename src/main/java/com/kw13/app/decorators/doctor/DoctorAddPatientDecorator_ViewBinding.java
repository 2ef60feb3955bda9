/*
 * Binds DoctorAddPatientDecorator to its layout: taskTip is assigned from task_tip_layout, clicks
 * on right_btn call save, and clicks on tv_send call share. Views are looked up in that order, so
 * an absent id stops binding at that point with an exception naming the field or method. unbind
 * clears taskTip and both listeners, and throws if called twice.
 */
package com.kw13.app.decorators.doctor;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of DoctorAddPatientDecorator (its @BindView and @On… annotations).
 */
public final class DoctorAddPatientDecorator_ViewBinding implements Unbinder {
  public DoctorAddPatientDecorator target;

  public View viewRightBtn;

  public View viewTvSend;

  @UiThread
  public DoctorAddPatientDecorator_ViewBinding(final DoctorAddPatientDecorator target, View source) {
    this.target = target;

    View view;
    // Fails if task_tip_layout is absent or is not a View; taskTip is set before any listener is
    // added.
    target.taskTip = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.task_tip_layout, "field 'taskTip'", android.view.View.class);
    view = Utils.findRequiredView(source, com.kw13.app.R.id.right_btn, "method 'save'");
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.tv_send, "method 'share'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorAddPatientDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.taskTip = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the decorator.
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
