/*
 * Looks up task_tip_layout in the given view tree and stores it in the decorator's taskTip field,
 * failing with IllegalStateException if the id is absent. unbind clears that field and refuses a
 * second call.
 */
package com.kw13.app.decorators.prescription.online;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class OnlineChooseMedicineDecorator_ViewBinding implements Unbinder {
  public OnlineChooseMedicineDecorator target;

  @UiThread
  public OnlineChooseMedicineDecorator_ViewBinding(OnlineChooseMedicineDecorator target,
      View source) {
    this.target = target;

    target.taskTip = Utils.findRequiredView(source, R.id.task_tip_layout, "field 'taskTip'");
  }

  @Override
  public void unbind() {
    OnlineChooseMedicineDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTip = null;
  }
}
