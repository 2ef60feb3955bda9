/*
 * Binds an AddNumberEditDecorator to its view with ButterKnife. It fills scheduleContainer and
 * puts a debounced click listener on the submit button that calls onSubmitClick. unbind later
 * removes that listener and clears both references.
 */
package com.kw13.app.decorators.schedule;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class AddNumberEditDecorator_ViewBinding implements Unbinder {
  public AddNumberEditDecorator target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  public View submitBtnView;

  @UiThread
  public AddNumberEditDecorator_ViewBinding(final AddNumberEditDecorator target, View source) {
    this.target = target;

    target.scheduleContainer = Utils.findRequiredViewAsType(source, R.id.schedule_container, "field 'scheduleContainer'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.submit_btn, "method 'onSubmitClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddNumberEditDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.scheduleContainer = null;

    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
