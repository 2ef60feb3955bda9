/*
 * Binds the people count, auto toggle, auto-time area and auto-time text on top of the date and
 * time views. It extends the date-and-time binding directly, so no fee views are bound. unbind
 * clears these fields and the auto-time listener, then hands over to the parent.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the free-clinic fields after the base binding and routes tvAutoTime clicks to onAutoClick.
 */
public class FreeClinicScheduleEditDelegate_ViewBinding extends AbstractViewEditDelegate_ViewBinding {
  public FreeClinicScheduleEditDelegate target;

  public View viewAutoTime;

  @UiThread
  public FreeClinicScheduleEditDelegate_ViewBinding(final FreeClinicScheduleEditDelegate target, View source) {
    // The parent binds the date and time views first, so a layout missing any of them throws
    // before the free-clinic views are looked up.
    super(target, source);

    this.target = target;

    View view;
    target.peopleCountInput = Utils.findRequiredViewAsType(source, R.id.people_count_input, "field 'peopleCountInput'", EditText.class);
    target.cbAuto = Utils.findRequiredViewAsType(source, R.id.toggle_auto, "field 'cbAuto'", CheckBox.class);
    target.rlyAutoTimeArea = Utils.findRequiredViewAsType(source, R.id.rlyAutoTime, "field 'rlyAutoTimeArea'", RelativeLayout.class);
    // tvAutoTime is both a field and a click target, so it is looked up once and then cast;
    // onAutoClick receives the tapped view.
    view = Utils.findRequiredView(source, R.id.tvAutoTime, "field 'tvAutoTime' and method 'onAutoClick'");
    target.tvAutoTime = Utils.castView(view, R.id.tvAutoTime, "field 'tvAutoTime'", TextView.class);
    viewAutoTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.peopleCountInput = null;
    target.cbAuto = null;
    target.rlyAutoTimeArea = null;
    target.tvAutoTime = null;
    target = null;

    viewAutoTime.setOnClickListener(null);
    viewAutoTime = null;

    super.unbind();
  }
}
