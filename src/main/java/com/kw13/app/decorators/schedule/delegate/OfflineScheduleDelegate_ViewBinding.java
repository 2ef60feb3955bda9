/*
 * Binds the four offline-only views onto the delegate and clears them again in unbind. The
 * constructor calls the base binding first, so the shared fields are set before these. unbind
 * clears this class's fields before delegating to the base.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.kw13.app.R;

public class OfflineScheduleDelegate_ViewBinding extends BaseScheduleEditDelegate_ViewBinding {
  /**
   * Holds the delegate until unbind and is null afterwards; that null is how a repeated unbind is
   * detected.
   */
  public OfflineScheduleDelegate target;

  @UiThread
  public OfflineScheduleDelegate_ViewBinding(OfflineScheduleDelegate target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing from the layout or has the wrong type. The quoted
    // field name is used in that error.
    target.peopleHalfHourCountInput = Utils.findRequiredViewAsType(source, R.id.people_count_half_hour_input, "field 'peopleHalfHourCountInput'", EditText.class);
    target.peopleCountInput = Utils.findRequiredViewAsType(source, R.id.people_count_input, "field 'peopleCountInput'", TextView.class);
    target.peopleHalfHourLayout = Utils.findRequiredView(source, R.id.people_half_hour_layout, "field 'peopleHalfHourLayout'");
    target.peopleCountLayout = Utils.findRequiredView(source, R.id.people_count_layout, "field 'peopleCountLayout'");
  }

  @Override
  public void unbind() {
    OfflineScheduleDelegate target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleHalfHourCountInput = null;
    target.peopleCountInput = null;
    target.peopleHalfHourLayout = null;
    target.peopleCountLayout = null;

    super.unbind();
  }
}
