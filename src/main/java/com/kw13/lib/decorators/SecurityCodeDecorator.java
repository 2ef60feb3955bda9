/*
 * Runs a verification-code button. A click disables the button and starts a 60-second countdown on
 * its label, then either shows an alert and resets the button when no phone number was entered, or
 * requests a code through the decorator chain. The countdown reschedules itself once a second
 * while the button stays disabled. Re-enabling the button, by reset, request failure or destroy,
 * stops the countdown at its next tick. setupSecurityCodeButton must run first, since it supplies
 * both views.
 */
package com.kw13.lib.decorators;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.view.dialog.DialogFactory;

public class SecurityCodeDecorator extends BaseDecorator
		implements Decorator.SecurityCodeDecorator, View.OnClickListener {

	public EditText phoneInput;
	public TextView codeButton;

	/**
	 * Static accessors that the anonymous callbacks below use to reach the host activity, the
	 * button and the countdown of an instance.
	 */
	public static Object getHostForSuccess(com.kw13.lib.decorators.SecurityCodeDecorator decorator) {
		return decorator.getDecorated();
	}

	public static Object getHostForError(com.kw13.lib.decorators.SecurityCodeDecorator decorator) {
		return decorator.getDecorated();
	}

	public static TextView getCodeButton(com.kw13.lib.decorators.SecurityCodeDecorator decorator) {
		return decorator.codeButton;
	}

	public static void updateCountdown(com.kw13.lib.decorators.SecurityCodeDecorator decorator, int next) {
		decorator.showCountdown(next);
	}

	@Override
	public void setupSecurityCodeButton(EditText phoneInput, TextView codeButton) {
		this.phoneInput = phoneInput;
		this.codeButton = codeButton;
		codeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A disabled button means a countdown is already running, so repeated clicks are ignored.
		if (!codeButton.isEnabled()) {
			return;
		}
		// The countdown starts before the input is checked, so an empty phone number has to undo
		// it through resetCodeButton.
		startCountdown();

		String errorMsg = null;
		String phone = SafeValueUtils.getString(phoneInput);
		if (StringUtils.isEmpty(phone)) {
			errorMsg = "请先输入手机号码！";
		}

		if (CheckUtils.isAvailable(errorMsg)) {
			DialogFactory.alert(getDecorated().getSupportFragmentManager(), errorMsg);
			resetCodeButton();
		} else {
			getDecorators()
					.requestSecurityCode(phone)
					.compose(netTransformer())
					.subscribe(new SimpleNetAction<Object>() {
						@Override
						public void onError(Throwable e) {
							((BusinessActivity)getHostForError(com.kw13.lib.decorators.SecurityCodeDecorator.this)).hideLoading();
							ToastUtils.show(e.getMessage());
							getCodeButton(com.kw13.lib.decorators.SecurityCodeDecorator.this).setEnabled(true);
							getCodeButton(com.kw13.lib.decorators.SecurityCodeDecorator.this).setText("获取验证码");

						}

						// On success the countdown keeps running until it reaches zero.
						@Override
						public void onSuccess(Object o) {
							((BusinessActivity)getHostForSuccess(com.kw13.lib.decorators.SecurityCodeDecorator.this)).hideLoading();

						}
					});
		}

	}

	private void resetCodeButton() {
		if (codeButton != null) {
			codeButton.setEnabled(true);
			codeButton.setText("获取验证码");
		}
	}

	private void startCountdown() {
		if (codeButton != null) {
			codeButton.setEnabled(false);
			showCountdown(60);
		}
	}

	private void showCountdown(final int next) {
		// Zero resets the button. For example, a start of 60 shows 60s, 59s and so on down to 1s,
		// then the original label about 60 seconds after the click.
		if (next == 0) {
			resetCodeButton();
			return;
		}
		if (codeButton == null) {
			return;
		}
		codeButton.setText(next + "s");
		codeButton.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Each tick checks that the button is still disabled; if something re-enabled it,
				// the chain stops here instead of overwriting its label.
				if (!getCodeButton(com.kw13.lib.decorators.SecurityCodeDecorator.this).isEnabled()) {
					updateCountdown(com.kw13.lib.decorators.SecurityCodeDecorator.this, next - 1);
				}
			}
		}, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Re-enabling the button here means a tick that is still posted finds it enabled and does
		// nothing.
		resetCodeButton();
	}
}
