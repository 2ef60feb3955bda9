/*
 * Connects the two buttons of ForgetPwdDecorator's layout: the check-code button calls
 * getCheckCode and the commit button calls commit. Both use debouncing listeners that ignore rapid
 * repeat taps. unbind removes both listeners and drops the views, and it may be called only once.
 */
package com.kw13.app.decorators.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class ForgetPwdDecorator_ViewBinding implements Unbinder {
  public ForgetPwdDecorator target;

  public View getCodeView;
  public View commitView;

  @UiThread
  public ForgetPwdDecorator_ViewBinding(final ForgetPwdDecorator target, final View source) {
    this.target = target;

    View view;
    // Both lookups must find their ids before any listener is set. A missing id fails with an
    // error naming the method.
    view = Utils.findRequiredView(source, R.id.get_check_code_tv, "method 'getCheckCode'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.getCheckCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind() {
    final ForgetPwdDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;


    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
