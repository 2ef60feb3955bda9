/*
 * Attaches debounced click listeners to six views of a prescription result screen. Each listener
 * calls the decorator method that has the same name as its id. Every view is kept in a field here,
 * since the decorator gets no references to them. unbind clears the decorator reference first,
 * then detaches each listener; a second call throws.
 */
package com.kw13.app.decorators.prescription.online;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class PrescriptionResultDecorator_ViewBinding implements Unbinder {
  public PrescriptionResultDecorator target;

  /**
   * Kept only so unbind can remove the listener, which captures the decorator.
   */
  public android.view.View viewFinish;

  public android.view.View viewWxPay;

  public android.view.View viewScanPay;

  public android.view.View viewAgain;

  public android.view.View viewHome;

  public android.view.View viewOtherPay;

  @UiThread
  public PrescriptionResultDecorator_ViewBinding(final PrescriptionResultDecorator target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the method if its id is missing, so all six
    // ids must be present in source.
    view = Utils.findRequiredView(source, R.id.finish_tv, "method 'finish_tv'");
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay, "method 'wx_pay'");
    viewWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx_pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_pay, "method 'scan_pay'");
    viewScanPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan_pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.again_tv, "method 'again_tv'");
    viewAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.again_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv, "method 'home_tv'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home_tv();
      }
    });
    view = Utils.findRequiredView(source, R.id.other_pay, "method 'other_pay'");
    viewOtherPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.other_pay();
      }
    });
  }

  @Override
  public void unbind() {
    // This binding sets no decorator fields, so it only nulls target, which also makes later calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewScanPay.setOnClickListener(null);
    viewScanPay = null;
    viewAgain.setOnClickListener(null);
    viewAgain = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewOtherPay.setOnClickListener(null);
    viewOtherPay = null;
  }
}
