/*
 * Drives a phone-and-password login screen. It refills the two fields from the last saved
 * credential pair. It checks the phone text against an 11-character, leading-'1' rule to color an
 * indicator and show a match icon or error text. It then sends either a password login or a Weixin
 * code login. Both logins end in finishLogin, which hands the result to the app, opens a route
 * chosen by the user's role and finishes this screen; only the password path first stores the
 * phone, the user and a LastLogin pair. Click, toggle and focus annotations are wired by
 * LoginDecorator_ViewBinding.
 */
package com.kw13.app.decorators;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.PreferencesUtils2;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.SoftInputUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.zenlenix.widget.ClearableAutoCompleteTextView;
import com.zenlenix.widget.SimpleTextWatcher;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.response.Login;
import com.kw13.lib.SingleTaskActivity;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;

import java.io.Serializable;

public class LoginDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.WeixinLoginInstigator {

    @BindView(com.kw13.app.appmt.R.id.phone_input)
    public ClearableAutoCompleteTextView editPhone;
    @BindView(R.id.edit_password)
    public ClearableAutoCompleteTextView editPassword;
    @BindView(com.kw13.app.appmt.R.id.phone_match_iv)
    public ImageView phone_match_iv;
    @BindView(R.id.phone_error_tv)
    public TextView phone_error_tv;
    @BindView(R.id.phone_indicator)
    public View phone_indicator;

    /**
     * Preference key for the LastLogin pair: written after each successful password login and read
     * back in onViewCreated to prefill the fields.
     */
    public static final String LAST_LOGIN_KEY = "lastLogin";


    /**
     * Serializable value held under LAST_LOGIN_KEY: the phone and password as typed at the last
     * successful password login.
     */
    public static class LastLogin implements Serializable {

        public String phone;
        public String password;

        public LastLogin(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null when nothing has been saved yet, e.g. before the first successful password login,
        // which leaves both fields as inflated.
        LastLogin lastLogin = (LastLogin) PreferencesUtils2.getDefaultSp(getActivity()).getObjectFromKey(LAST_LOGIN_KEY);
        if (lastLogin != null) {
            editPhone.setText(SafeValueUtils.getString(lastLogin.phone));
            editPassword.setText(SafeValueUtils.getString(lastLogin.password));
        }
        // The keyboard's Go action in the password field runs the same checks and request as the
        // login button; returning true consumes it, while any other action returns false and gets
        // default handling.
        editPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onLoginClick();
                return true;
            }
            return false;
        });


        // Re-evaluates the indicator, match icon and error text on every edit, so the lenient
        // rules of updatePhoneHint apply while typing.
        editPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshPhoneHint(LoginDecorator.this);
            }
        });

        editPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phone_indicator.setBackgroundColor(0xFF2F7759);
            } else {
                phone_indicator.setBackgroundColor(0x26333333);
            }
        });

        // On entering the password field the phone is judged strictly: anything but 11 characters,
        // empty included, is an error. E.g. "138" shows the error here but nothing while typing,
        // since updatePhoneHint stays neutral under 11. A valid number gets the neutral color
        // rather than the focused one because focus has moved on. Leaving the password field falls
        // back to updatePhoneHint.
        editPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {


                String phoneStr = editPhone.getText().toString();

                if (phoneStr.length() == 11) {
                    if (phoneStr.charAt(0) == '1') {
                        phone_match_iv.setVisibility(View.VISIBLE);
                        phone_error_tv.setVisibility(View.INVISIBLE);
                        phone_indicator.setBackgroundColor(0x26333333);
                    } else {
                        phone_match_iv.setVisibility(View.INVISIBLE);
                        phone_error_tv.setVisibility(View.VISIBLE);
                        phone_indicator.setBackgroundColor(0xFFEF5353);
                    }
                } else {
                    phone_match_iv.setVisibility(View.INVISIBLE);
                    phone_error_tv.setVisibility(View.VISIBLE);
                    phone_indicator.setBackgroundColor(0xFFEF5353);
                }
            } else {
                updatePhoneHint();
            }
        });
    }

    /**
     * Checked shows the password as plain text, unchecked masks it; the field is invalidated so
     * the new transformation is redrawn.
     */
    @OnCheckedChanged(R.id.password_toggle)
    public void onPasswordToggle(boolean on) {
        if (on) {
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editPassword.postInvalidate();
    }

    /**
     * Checks the phone first, then the password; the first empty one gets a toast and focus and
     * returns, so no request is sent. Non-empty values go to doLogin unchanged, with no format
     * check on the phone.
     */
    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        String phone = SafeValueUtils.getString(editPhone);
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码不能为空！");
            editPhone.requestFocus();
            return;
        }
        String password = SafeValueUtils.getString(editPassword);
        if (StringUtils.isEmpty(password)) {
            ToastUtils.show("密码不能为空！");
            editPassword.requestFocus();
            return;
        }

        doLogin(phone, password);
    }


    /**
     * A tap on the outer layout dismisses the soft keyboard.
     */
    @OnClick(R.id.line_outsidelayout)
    public void outSideLayoutClick() {
        SoftInputUtils.hideSoftInput();
    }

    @OnFocusChange({com.kw13.app.appmt.R.id.phone_input, R.id.edit_password})
    public void onInputFocusChange() {

    }

    @OnClick(R.id.getps_btn)
    public void getPs() {
        IntentUtils.gotoActivity(getDecorated(), "tutorial/setup_password");
    }

    /**
     * Exchanges the Weixin authorization code for a Login. Unlike doLogin, it shows no loading
     * view, has no error override and saves nothing before finishLogin runs.
     */
    @Override
    public void weixinLogin(String code) {
        DoctorHttp.api().wxLogin(code).compose(netTransformer()).subscribe(new SimpleNetAction<Login>() {

            @Override
            public void onSuccess(Login result) {
                onLoginResult(LoginDecorator.this, result);
            }
        });
    }

    /**
     * Static entry points used from the anonymous callbacks; each forwards to the instance method
     * on the given decorator.
     */
    static void onLoginResult(LoginDecorator decorator, Login login) {
        decorator.finishLogin(login);
    }

    static void refreshPhoneHint(LoginDecorator decorator) {
        decorator.updatePhoneHint();
    }

    /**
     * Lenient check used while typing. Exactly 11 characters starting with '1' shows the match
     * icon and the focused color. Exactly 11 with another first character, or more than 11, shows
     * the error. Fewer than 11, empty included, hides both and uses the neutral color. E.g.
     * "13800138000" matches, "23800138000" and a 12-digit number show the error, and "1380" shows
     * nothing.
     */
    private void updatePhoneHint() {
        String phoneStr = editPhone.getText().toString();

        if (phoneStr.length() == 11) {
            if (phoneStr.charAt(0) == '1') {
                phone_match_iv.setVisibility(View.VISIBLE);
                phone_error_tv.setVisibility(View.INVISIBLE);
                phone_indicator.setBackgroundColor(0xFF2F7759);
            } else {
                phone_match_iv.setVisibility(View.INVISIBLE);
                phone_error_tv.setVisibility(View.VISIBLE);
                phone_indicator.setBackgroundColor(0xFFEF5353);
            }
        } else if (phoneStr.length() > 11) {
            phone_match_iv.setVisibility(View.INVISIBLE);
            phone_error_tv.setVisibility(View.VISIBLE);
            phone_indicator.setBackgroundColor(0xFFEF5353);
        } else {
            phone_match_iv.setVisibility(View.INVISIBLE);
            phone_error_tv.setVisibility(View.INVISIBLE);
            phone_indicator.setBackgroundColor(0x26333333);
        }
    }

    /**
     * Shows the loading view before the request. On success the phone, the returned user and the
     * LastLogin pair are all stored before finishLogin, which hides loading and finishes the
     * activity. On error the loading view is hidden first, then the default error handling runs.
     */
    private void doLogin(final String phone, final String password) {
        showLoading("登录中...");

        DoctorHttp.api().login(phone, password)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<Login>() {

                    @Override
                    public void onSuccess(Login result) {

                        AccountManager.getInstance().savePhone(phone);
                        AccountManager.getInstance().save(result.getUser());
                        PreferencesUtils2.getDefaultSp(LoginDecorator.this.getActivity()).putObjectToLocal(LAST_LOGIN_KEY, new LastLogin(phone, password));


                        onLoginResult(LoginDecorator.this, result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginDecorator.this.hideLoading();
                        super.onError(e);
                    }
                });
    }

    /**
     * Hides loading and hands the result to the app, then routes. A doctor opens "main" as
     * SingleTaskActivity. Anyone else opens "assistant/mainWithSingle" when the doctor record has
     * no studio set, else "assistant/main". The doctor record is read after onLoginSuccess has
     * received the result.
     */
    private void finishLogin(Login login) {
        hideLoading();
        DoctorApp.getInstance().onLoginSuccess(login);

        if (login.getUser().isDoctor()) {
            IntentUtils.gotoActivity(getDecorated(), "main", SingleTaskActivity.class);
        } else {
            if (!DoctorApp.getDoctor().hasStudioSet()) {
                IntentUtils.gotoActivity(getDecorated(), "assistant/mainWithSingle");
            } else {
                IntentUtils.gotoActivity(getDecorated(), "assistant/main");
            }
        }
        // Finishing removes the login screen from the back stack, so Back from the new screen does
        // not return here.
        getDecorated().finish();
    }

}
