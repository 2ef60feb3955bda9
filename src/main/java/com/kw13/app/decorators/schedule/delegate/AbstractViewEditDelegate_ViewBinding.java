/*
 * Base of the schedule-form bindings. Subclasses call this constructor first and then bind their
 * own views; their unbind clears their own fields before calling this one. Each lookup throws when
 * its id is absent, so every form layout needs date_show, start_time_Show, end_time_Show and
 * pull_time_clock.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

/**
 * Binds the date and time views every schedule form has: tapping the date opens the calendar,
 * tapping the time row opens the time steps.
 */
public class AbstractViewEditDelegate_ViewBinding implements Unbinder {
  private AbstractViewEditDelegate target;

  private View viewDateShow;

  private View viewPullTimeClock;

  @UiThread
  public AbstractViewEditDelegate_ViewBinding(final AbstractViewEditDelegate target, View source) {
    this.target = target;

    View view;
    // date_show is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.date_show, "field 'dateShow' and method 'onDateClick'");
    target.dateShow = Utils.castView(view, R.id.date_show, "field 'dateShow'", TextView.class);
    viewDateShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time_Show, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time_Show, "field 'endTime'", TextView.class);
    // pull_time_clock is kept only for its listener; onClick receives the tapped view itself.
    view = Utils.findRequiredView(source, R.id.pull_time_clock, "method 'onClick'");
    viewPullTimeClock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides are expected to end by calling this, as both subclasses shown do, so the date and
   * time fields and both listeners get released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The reference is read into a local before the field is nulled, so the target's fields can
    // still be cleared; a second call throws.
    AbstractViewEditDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateShow = null;
    target.startTime = null;
    target.endTime = null;

    viewDateShow.setOnClickListener(null);
    viewDateShow = null;
    viewPullTimeClock.setOnClickListener(null);
    viewPullTimeClock = null;
  }
}
