/*
 * Wires the cancel, group_patient and submit views of the add-group screen, each to one target
 * method through a debounced click listener. Each view is kept in a field so that unbind can take
 * its listener off again. The constructor needs all three ids in the source, and unbind may be
 * called once.
 */
package com.kw13.app.decorators.patient;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the cancel, choose-patients and submit clicks of PatientAddGroupDecorator.
 */
public final class PatientAddGroupDecorator_ViewBinding implements Unbinder {
  public PatientAddGroupDecorator target;

  public View cancelView;

  public View groupPatientView;

  public View submitView;

  @UiThread
  public PatientAddGroupDecorator_ViewBinding(final PatientAddGroupDecorator target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // Tapping the group_patient view calls addPatient, not a method named after the view.
    view = Utils.findRequiredView(source, R.id.group_patient, "method 'addPatient'");
    groupPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPatient();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'save'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    // This check runs before any listener is removed, so a second call throws without touching the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    groupPatientView.setOnClickListener(null);
    groupPatientView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
