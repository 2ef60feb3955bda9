/*
 * Connects PatientApplyRefundDecorator to its layout with ButterKnife. The constructor finds the
 * price text and the reason input and stores them on the target, then wires the confirm button so
 * that a debounced tap calls onClick. unbind reverses this, clearing the target's fields and the
 * button's listener so the views no longer reference the decorator.
 */
package com.kw13.app.decorators.patient;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;
import com.kw13.lib.widget.LimitedEditLayout;

public class PatientApplyRefundDecorator_ViewBinding implements Unbinder {
  public PatientApplyRefundDecorator target;

  public View confirmBtnView;

  @UiThread
  public PatientApplyRefundDecorator_ViewBinding(final PatientApplyRefundDecorator target,
      View source) {
    this.target = target;

    View view;
    target.priceShow = Utils.findRequiredViewAsType(source, R.id.price_show, "field 'priceShow'", TextView.class);
    target.contentInput = Utils.findRequiredViewAsType(source, R.id.content_input, "field 'contentInput'", LimitedEditLayout.class);
    view = Utils.findRequiredView(source, com.kw13.proxylib.R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientApplyRefundDecorator target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceShow = null;
    target.contentInput = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
