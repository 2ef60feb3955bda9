/*
 * Binds the five online-only views onto the delegate and clears them in unbind. The base binding
 * runs first in the constructor and last in unbind, so shared fields outlive this class's fields
 * during teardown.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.kw13.app.R;

public class OnlineScheduleEditDelegate_ViewBinding extends BaseScheduleEditDelegate_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind nulls it to detect a repeated call.
   */
  public OnlineScheduleEditDelegate target;

  @UiThread
  public OnlineScheduleEditDelegate_ViewBinding(OnlineScheduleEditDelegate target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or wrong type here throws, naming the field in the message.
    target.peopleCountInput = Utils.findRequiredViewAsType(source, R.id.people_count_input, "field 'peopleCountInput'", TextView.class);
    target.peopleLayout = Utils.findRequiredView(source, R.id.people_layout, "field 'peopleLayout'");
    target.cbFree = Utils.findRequiredViewAsType(source, R.id.toggle_free, "field 'cbFree'", CheckBox.class);
    target.free_for_new = Utils.findRequiredView(source, R.id.free_for_new, "field 'free_for_new'");
    // Uses the appmt resource id, matching the id on the delegate's annotation.
    target.statement_show = Utils.findRequiredViewAsType(source, com.kw13.app.appmt.R.id.statement_show, "field 'statement_show'", TextView.class);
  }

  @Override
  public void unbind() {
    OnlineScheduleEditDelegate target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.peopleCountInput = null;
    target.peopleLayout = null;
    target.cbFree = null;
    target.free_for_new = null;
    target.statement_show = null;

    super.unbind();
  }
}
