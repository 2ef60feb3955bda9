/*
 * Wires four views of the share layout to ShareDialogF. The two WeChat views both call the same
 * onClick with the clicked view, so that handler has to tell them apart itself. Cancel and the
 * patient row each have their own handler. unbind clears all four in the same order they were
 * bound.
 */
package com.kw13.lib.view.dialog;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.kw13.lib.R;

/**
 * Binds ShareDialogF's views and clicks, as ButterKnife's generated binding would.
 */
public class ShareDialogF_ViewBinding implements Unbinder {
  public ShareDialogF target;
  public View wechatView;
  public View momentsView;
  public View cancelView;
  public View patientView;

  @UiThread
  public ShareDialogF_ViewBinding(final ShareDialogF target, View source) {
    this.target = target;
    // Missing ids throw at bind time rather than leaving a null view.
    wechatView = Utils.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same handler as the view above; only the view passed in differs.
    momentsView = Utils.findRequiredView(source, R.id.layout_wechat_monments, "method 'onClick'");
    momentsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelClick();
      }
    });
    // onPatientClick receives the clicked view; onCancelClick receives nothing.
    patientView = Utils.findRequiredView(source, R.id.patient_layout, "method 'onPatientClick'");
    patientView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPatientClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogF target = this.target;
    // Guards against unbinding twice; everything below assumes the views are still set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Each listener is removed before its reference is dropped, so the views stop pointing at the
    // target.
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    patientView.setOnClickListener(null);
    patientView = null;
  }
}
