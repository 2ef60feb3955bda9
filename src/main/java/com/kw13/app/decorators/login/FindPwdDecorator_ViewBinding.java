/*
 * Connects the two buttons of FindPwdDecorator's layout: the check-code button calls getCheckCode
 * and the commit button calls commit. Both use debouncing listeners that drop rapid repeat taps.
 * unbind detaches both listeners and drops the views, and a second call throws.
 */
package com.kw13.app.decorators.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class FindPwdDecorator_ViewBinding implements Unbinder {
  public FindPwdDecorator target;

  public View getCodeView;
  public View commitView;

  @UiThread
  public FindPwdDecorator_ViewBinding(final FindPwdDecorator target, final View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the method if the id is absent, so the layout must
    // contain both ids.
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
    final FindPwdDecorator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;


    getCodeView.setOnClickListener(null);
    getCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
