/*
 * Routes clicks on the phone view to MySelfSkillDecorator.openPhone through a debounced listener.
 * unbind removes that listener once and throws on a repeated call.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class MySelfSkillDecorator_ViewBinding implements Unbinder {
  public MySelfSkillDecorator target;

  public View viewPhone;

  @UiThread
  public MySelfSkillDecorator_ViewBinding(final MySelfSkillDecorator target, View source) {
    this.target = target;

    View view;
    // Uses the imported com.kw13.app.appmt R class, and a missing phone_tv throws here.
    view = Utils.findRequiredView(source, R.id.phone_tv, "method 'openPhone'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhone();
      }
    });
  }

  @Override
  public void unbind() {
    MySelfSkillDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target null, any later unbind stops at the check above.
    this.target = null;

    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
