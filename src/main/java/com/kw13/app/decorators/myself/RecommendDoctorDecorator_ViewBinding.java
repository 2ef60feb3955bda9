/*
 * On construction it looks up views in source. The tip layout goes into the decorator's taskTip
 * field, and toolbar_back, invite_doctor_list and invite_doctor each get a debounced listener
 * calling back, inviteDoctorList or inviteDoctor. unbind reverses this, nulling taskTip and the
 * listeners, and throws if it runs twice.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of RecommendDoctorDecorator (its @BindView and @On… annotations).
 */
public final class RecommendDoctorDecorator_ViewBinding implements Unbinder {
  public RecommendDoctorDecorator target;

  public View viewToolbarBack;

  public View viewInviteDoctorList;

  public View viewInviteDoctor;

  @UiThread
  public RecommendDoctorDecorator_ViewBinding(final RecommendDoctorDecorator target, View source) {
    this.target = target;

    View view;
    // taskTip is bound as a plain View; the lookup throws if task_tip_layout is missing.
    target.taskTip = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.task_tip_layout, "field 'taskTip'", android.view.View.class);
    view = Utils.findRequiredView(source, com.kw13.app.R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    // Repeat taps in quick succession are ignored, so back runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.invite_doctor_list, "method 'inviteDoctorList'");
    viewInviteDoctorList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteDoctorList();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.invite_doctor, "method 'inviteDoctor'");
    viewInviteDoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteDoctor();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the decorator reachable after the field is cleared, so its taskTip can
    // still be nulled.
    RecommendDoctorDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.taskTip = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewInviteDoctorList.setOnClickListener(null);
    viewInviteDoctorList = null;
    viewInviteDoctor.setOnClickListener(null);
    viewInviteDoctor = null;
  }
}
