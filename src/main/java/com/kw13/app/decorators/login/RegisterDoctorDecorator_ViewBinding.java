/*
 * Wires the six clickable views of the doctor registration layout to RegisterDoctorDecorator. The
 * constructor finds each view by id, keeps it in a field and sets a debouncing listener that calls
 * one method. The views open the two texts, commit, request a check code, show the area dialog and
 * go to hospital certification. unbind removes every listener and clears the fields, and it may
 * run only once.
 */
package com.kw13.app.decorators.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class RegisterDoctorDecorator_ViewBinding implements Unbinder {
  /**
   * Used by unbind to detect a repeated call.
   */
  public RegisterDoctorDecorator target;

  public View protocolView;
  public View ysView;
  public View commitView;
  public View getCodeView;
  public View areaHolderView;
  public View hospitalHolderView;

  @UiThread
  public RegisterDoctorDecorator_ViewBinding(final RegisterDoctorDecorator target,
                                             final View source) {
    this.target = target;

    View view;
    // A missing id fails with an error naming the method, so the layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.protocol_tv, "method 'toProtocol'");
    protocolView = view;
    // The debouncing listener stops repeated fast taps from calling the method several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.ys_tv, "method 'toYs'");
    ysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toYs();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_check_code_tv, "method 'getCheckCode'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.getCheckCode();
      }
    });
    // The area and hospital holder ids come from a different R class than the other four, so each
    // resource set must define its own ids.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.rly_area_holder, "method 'showAreaDialog'");
    areaHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.showAreaDialog();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.R.id.rly_hospital_holder, "method 'toCertHospital'");
    hospitalHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toCertHospital();
      }
    });
  }

  @Override
  public void unbind() {
    final RegisterDoctorDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind throws.
    this.target = null;


    // Only listeners are detached, because this binding never assigns fields on the decorator.
    protocolView.setOnClickListener(null);
    protocolView = null;
    ysView.setOnClickListener(null);
    ysView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    areaHolderView.setOnClickListener(null);
    areaHolderView = null;
    hospitalHolderView.setOnClickListener(null);
    hospitalHolderView = null;
  }
}
