/*
 * Adds the two fee text views to the date and time binding. super binds first, so a missing fee id
 * throws only after the base views are wired.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the fee views after the date and time binding.
 */
public class BaseScheduleEditDelegate_ViewBinding extends AbstractViewEditDelegate_ViewBinding {
  /**
   * This is separate from the parent's private reference, so each level checks and clears its own.
   */
  private BaseScheduleEditDelegate target;

  @UiThread
  public BaseScheduleEditDelegate_ViewBinding(BaseScheduleEditDelegate target, View source) {
    super(target, source);

    this.target = target;

    target.consultCostInput = Utils.findRequiredViewAsType(source, R.id.consult_cost_input, "field 'consultCostInput'", TextView.class);
    target.singleCost = Utils.findRequiredViewAsType(source, R.id.single_inquiry_cost, "field 'singleCost'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseScheduleEditDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consultCostInput = null;
    target.singleCost = null;

    // Runs last, after the fee fields are cleared, so the parent then releases the date and time
    // views and their listeners.
    super.unbind();
  }
}
