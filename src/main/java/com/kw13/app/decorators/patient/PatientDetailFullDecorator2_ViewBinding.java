/*
 * Wires eight clickable views in a PatientDetailFullDecorator2 layout to the decorator's handler
 * methods using ButterKnife. Each view is looked up as required, kept in its own field, and given
 * a debounced listener that calls one method on the target; no view is written onto the target
 * itself. unbind drops the target reference, then detaches and forgets every listener so the views
 * stop holding the decorator.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class PatientDetailFullDecorator2_ViewBinding implements Unbinder {
  public PatientDetailFullDecorator2 target;

  public View screenPatientView;

  public View rlyDescriptionView;

  public View rlyInquiryMoreView;

  public View rlyPrescriptionMoreView;

  public View toSimpleDetailView;

  public View labelView;

  public View freeServiceView;

  public View intoInquiryView;

  @UiThread
  public PatientDetailFullDecorator2_ViewBinding(final PatientDetailFullDecorator2 target,
      View source) {
    this.target = target;

    // The single local is reused for every lookup; the per-view fields are what unbind later needs
    // to remove the listeners.
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so each of these
    // ids must exist in the layout the decorator inflates.
    view = Utils.findRequiredView(source, R.id.screen_patient, "method 'screenPatient'");
    screenPatientView = view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, so a fast double tap
    // reaches screenPatient only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.screenPatient();
      }
    });
    // These ids come from com.kw13.app.R while others come from the imported appmt R. Both must
    // resolve to views inside the same source layout.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.rlyDescription, "method 'toSetDescription'");
    rlyDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetDescription();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.rlyInquiryMore, "method 'toInquiryList'");
    rlyInquiryMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInquiryList();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.rlyPrescriptionMore, "method 'toPrescriptionList'");
    rlyPrescriptionMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrescriptionList();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_simple_detail_rl, "method 'toSimpleDetail'");
    toSimpleDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSimpleDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_rl, "method 'toLabel'");
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLabel();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_service_rl, "method 'freeService'");
    freeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.freeService();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.into_inquiry, "method 'intoInquiry'");
    intoInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intoInquiry();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is nulled before its field so the views no longer keep the decorator
    // reachable. The pairs are independent of one another, so their order does not matter.
    screenPatientView.setOnClickListener(null);
    screenPatientView = null;
    rlyDescriptionView.setOnClickListener(null);
    rlyDescriptionView = null;
    rlyInquiryMoreView.setOnClickListener(null);
    rlyInquiryMoreView = null;
    rlyPrescriptionMoreView.setOnClickListener(null);
    rlyPrescriptionMoreView = null;
    toSimpleDetailView.setOnClickListener(null);
    toSimpleDetailView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    freeServiceView.setOnClickListener(null);
    freeServiceView = null;
    intoInquiryView.setOnClickListener(null);
    intoInquiryView = null;
  }
}
