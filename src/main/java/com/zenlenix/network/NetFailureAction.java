/*
 * An Rx error handler that turns a Throwable into a toast message. It maps timeouts, java.io,
 * java.net, SSL and Retrofit errors, and Gson errors to fixed texts by exception type or package.
 * Registered global callbacks can then replace the text before it is shown.
 */
package com.zenlenix.network;

import android.text.TextUtils;

import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 封装的错误处理
 * 添加全局错误处理拦截方法
 */

public class NetFailureAction implements Action1<Throwable> {
  /**
   * Static and shared by all instances; callbacks run in the order they were registered, and the
   * last non-empty result wins.
   */
  public static ArrayList<Func1<Throwable, String>> failureCalls = new ArrayList<>();

  public static void addFailureCall(Func1<Throwable, String> call) {
    failureCalls.add(call);
  }

  public void onFailure(String msg) {
    ToastUtils.show(msg);
  }

  @Override
  public void call(Throwable throwable) {
    String msg = throwable.getMessage();
    // getPackage can return null, so pkName may be null and only the TextUtils.equals checks,
    // which accept null, stay safe to call.
    Package pk = throwable.getClass().getPackage();
    String pkName = pk != null ? pk.getName() : null;
    // Checked first because SocketTimeoutException lives in java.net and would otherwise get the
    // generic network message.
    if (throwable instanceof SocketTimeoutException) {
      msg = "网络连接超时";
    } else if (TextUtils.equals("java.io", pkName) || TextUtils.equals("java.net", pkName) || TextUtils.equals("javax.net.ssl", pkName) || (pkName != null && pkName.startsWith("retrofit2"))) {
      msg = "网络异常，请检查您的网络设置";
    } else if (TextUtils.equals("com.google.gson", pkName)) {
      msg = "服务器返回数据无法解析";
    }

    for (Func1<Throwable, String> failure : failureCalls) {
      String callMsg = failure.call(throwable);
      if (CheckUtils.isAvailable(callMsg)) {
        msg = callMsg;
      }
    }

    // Shows a toast by default; subclasses can override onFailure to present msg another way.
    onFailure(msg);
    throwable.printStackTrace();
  }
}
