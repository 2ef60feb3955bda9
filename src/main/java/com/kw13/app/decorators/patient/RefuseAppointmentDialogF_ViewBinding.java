/*
 * Connects the dialog's cancel and confirm buttons to debounced click handlers, and three reason
 * options to one shared onCheckChanged handler. Each view is kept so that unbind can detach its
 * listener. The option views must be CompoundButtons for the cast at binding time to work, and
 * RadioButtons for each callback to reach the handler. Unbind may run once.
 */
package com.kw13.app.decorators.patient;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and clicks of RefuseAppointmentDialogF (its @BindView and @On… annotations).
 */
public final class RefuseAppointmentDialogF_ViewBinding implements Unbinder {
  public RefuseAppointmentDialogF target;

  public View viewCancel;

  public View viewConfirm;

  public View viewMedicalReportIssueNotAsExpected;

  public View viewPatientStatusNotBefitConsult;

  public View viewOtherReason;

  @UiThread
  public RefuseAppointmentDialogF_ViewBinding(final RefuseAppointmentDialogF target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.kw13.app.R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // Unlike the options, confirm and cancel use debounced clicks, so a double tap runs confirm
    // once.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // All three reason options route to onCheckChanged, so the handler tells them apart by the
    // button it receives.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.medical_report_issue_not_as_expected, "method 'onCheckChanged'");
    viewMedicalReportIssueNotAsExpected = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam turns the callback's CompoundButton into a RadioButton and fails with an error
        // naming onCheckedChanged and onCheckChanged if the view is some other kind. p1 is the new
        // checked state, and the listener fires on both checking and unchecking, so the handler
        // sees false as well as true.
        target.onCheckChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChanged", 0, android.widget.RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.patient_status_not_befit_consult, "method 'onCheckChanged'");
    viewPatientStatusNotBefitConsult = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChanged", 0, android.widget.RadioButton.class), p1);
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.other_reason, "method 'onCheckChanged'");
    viewOtherReason = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckChanged", 0, android.widget.RadioButton.class), p1);
      }
    });
  }

  @Override
  public void unbind() {
    RefuseAppointmentDialogF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed through the same kind of setter that set it: click listeners here,
    // and checked-change listeners for the three options below, cast again to CompoundButton.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    ((CompoundButton) viewMedicalReportIssueNotAsExpected).setOnCheckedChangeListener(null);
    viewMedicalReportIssueNotAsExpected = null;
    ((CompoundButton) viewPatientStatusNotBefitConsult).setOnCheckedChangeListener(null);
    viewPatientStatusNotBefitConsult = null;
    ((CompoundButton) viewOtherReason).setOnCheckedChangeListener(null);
    viewOtherReason = null;
  }
}
