/*
 * Injects the wheel into WheelDialogF and routes the cancel and confirm clicks to its no-argument
 * handlers. unbind reverses every step.
 */
package com.kw13.lib.view.dialog;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.kw13.lib.R;
import com.zenlenix.widget.wheel.WheelView;

/**
 * Binds WheelDialogF's views and clicks, as ButterKnife's generated binding would.
 */
public class WheelDialogF_ViewBinding implements Unbinder {
  public WheelDialogF target;
  public View cancelView;
  public View confirmView;

  @UiThread
  public WheelDialogF_ViewBinding(final WheelDialogF target, View source) {
    this.target = target;
    // Throws if the wheel id is missing or the view is not a WheelView.
    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", WheelView.class);
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'cancelOnclick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Neither handler receives the clicked view.
        target.cancelOnclick();
      }
    });
    confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'confirmOnclick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmOnclick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelDialogF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Clears the dialog's wheel field first, then detaches both listeners.
    target.wheel = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
