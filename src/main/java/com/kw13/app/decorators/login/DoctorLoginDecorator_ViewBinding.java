/*
 * Wires the login screen's ten clickable views to DoctorLoginDecorator methods. The constructor
 * looks up each view by id, keeps it in its own field, and sets a debouncing listener that calls
 * one method on the target. No decorator fields are assigned. unbind only detaches each listener
 * and drops the stored view, and it may run once per binding.
 */
package com.kw13.app.decorators.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class DoctorLoginDecorator_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind checks it to reject a repeated call.
   */
  public DoctorLoginDecorator target;

  /**
   * Each of the ten view fields exists only so unbind can remove the listener it was given.
   */
  public View protocolView;
  public View ysView;
  public View codeTitleView;
  public View pwdTitleView;
  public View registerView;
  public View forgetPwdView;
  public View pwdMysteryView;
  public View pwdLoginView;
  public View codeLoginView;
  public View getCodeView;

  @UiThread
  public DoctorLoginDecorator_ViewBinding(final DoctorLoginDecorator target, final View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the method if the id is absent from the layout.
    // All ten lookups therefore must succeed before any listener is live.
    view = Utils.findRequiredView(source, R.id.protocol_tv, "method 'toProtocol'");
    protocolView = view;
    // Each listener drops rapid repeat taps, so one burst runs its target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.ys_tv, "method 'toYs'");
    ysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.toYs();
      }
    });
    // The two title views call changeCodeLogin and changePwdLogin, the methods the target uses to
    // switch between code and password login.
    view = Utils.findRequiredView(source, R.id.title_login_code, "method 'changeCodeLogin'");
    codeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.changeCodeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_login_pwd, "method 'changePwdLogin'");
    pwdTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.changePwdLogin();
      }
    });
    // This id and the register id in the other layouts come from different R classes, so both
    // resource sets must define their ids.
    view = Utils.findRequiredView(source, com.kw13.app.R.id.register_tv, "method 'registerDoctor'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.registerDoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'forgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.forgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_pwd_mystery, "method 'changePwdMystery'");
    pwdMysteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.changePwdMystery();
      }
    });
    // The two login buttons call separate methods, pwdLogin and codeLogin, one per login mode.
    view = Utils.findRequiredView(source, R.id.pwd_login_tv, "method 'pwdLogin'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.pwdLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login_tv, "method 'codeLogin'");
    codeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.codeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.code_get_code_tv, "method 'getCheckCode'");
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View v) {
        target.getCheckCode();
      }
    });
  }

  @Override
  public void unbind() {
    final DoctorLoginDecorator target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Only listeners are removed here, since this binding never wrote into the decorator's fields.
    protocolView.setOnClickListener(null);
    protocolView = null;
    ysView.setOnClickListener(null);
    ysView = null;
    codeTitleView.setOnClickListener(null);
    codeTitleView = null;
    pwdTitleView.setOnClickListener(null);
    pwdTitleView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    pwdMysteryView.setOnClickListener(null);
    pwdMysteryView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    codeLoginView.setOnClickListener(null);
    codeLoginView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
