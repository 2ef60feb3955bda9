/*
 * Connects six rows of the settings screen to SetDecorator. The constructor finds each row by id,
 * keeps it in a field and gives it a DebouncingOnClickListener that calls the matching target
 * method. Ids come from both the app and appmt R classes. unbind may run only once; it drops the
 * target and clears every listener and view field.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;

public final class SetDecorator_ViewBinding implements Unbinder {
  public SetDecorator target;

  public View findPwdView;

  public View unsubscribeView;

  public View regulationView;

  public View insuranceView;

  public View privacyView;

  public View logoutView;

  @UiThread
  public SetDecorator_ViewBinding(final SetDecorator target, View source) {
    this.target = target;

    // A single local is reused for every lookup, and each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.find_pwd_rl, "method 'findPwd'");
    findPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_unsubscribe, "method 'unsubscribeAccount'");
    unsubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unsubscribeAccount();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.rlyRegulation, "method 'toRegulation'");
    regulationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegulation();
      }
    });
    view = Utils.findRequiredView(source, com.kw13.app.appmt.R.id.rlyInsurance, "method 'toInsurance'");
    insuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_privacy, "method 'toPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    findPwdView.setOnClickListener(null);
    findPwdView = null;
    unsubscribeView.setOnClickListener(null);
    unsubscribeView = null;
    regulationView.setOnClickListener(null);
    regulationView = null;
    insuranceView.setOnClickListener(null);
    insuranceView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
