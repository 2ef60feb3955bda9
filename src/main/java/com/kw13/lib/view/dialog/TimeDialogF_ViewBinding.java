/*
 * Injects the title text and the time picker into TimeDialogF and routes the confirm click to it.
 * unbind nulls the injected fields on the dialog along with its own references.
 */
package com.kw13.lib.view.dialog;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.kw13.lib.R;
import com.kw13.lib.widget.picker.TimePicker;

/**
 * Binds TimeDialogF's views and clicks, as ButterKnife's generated binding would.
 */
public class TimeDialogF_ViewBinding implements Unbinder {
  public TimeDialogF target;
  public View confirmView;

  @UiThread
  public TimeDialogF_ViewBinding(final TimeDialogF target, View source) {
    this.target = target;
    // Both lookups are typed and throw if a view is missing or has another class.
    target.titleShow = Utils.findRequiredViewAsType(source, R.id.title_show, "field 'titleShow'", TextView.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    confirmView = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The confirm handler gets the clicked view.
        target.onConfirmClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDialogF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The dialog's own fields become null here, so it must not touch titleShow or timePicker after
    // unbind.
    target.titleShow = null;
    target.timePicker = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
