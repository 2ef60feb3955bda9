/*
 * Injects the wheel into SexDialogF's field and routes the confirm click to the dialog; unbind
 * clears both.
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
 * Binds SexDialogF's views and clicks, as ButterKnife's generated binding would.
 */
public class SexDialogF_ViewBinding implements Unbinder {
  public SexDialogF target;
  public View confirmView;

  @UiThread
  public SexDialogF_ViewBinding(final SexDialogF target, View source) {
    this.target = target;
    // Typed lookup: it fails if the view is missing or is not a WheelView.
    target.sexWheel = Utils.findRequiredViewAsType(source, R.id.sex_wheel, "field 'sexWheel'", WheelView.class);
    confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken before the field is cleared, so its wheel field can still be nulled
    // below.
    SexDialogF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The dialog's field is nulled as well, so the dialog must not read sexWheel after unbind.
    target.sexWheel = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
