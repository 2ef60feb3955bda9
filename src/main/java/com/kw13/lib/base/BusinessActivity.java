/*
 * Base activity that creates a lifecycle-bound network observer and a BusinessDelegate in
 * onCreate, then sends loading, alert dialogs and route navigation through that delegate and
 * IntentUtils. It can also hide the soft keyboard when a touch lands outside the focused text
 * field. BaseDecorator reaches these helpers through the public fields.
 */
package com.kw13.lib.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.zenlenix.app.BaseActivity;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.KwLifecycleObserver;
import com.zenlenix.utils.SoftInputUtils;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.view.delegate.BusinessDelegate;
import com.kw13.lib.view.iview.ILoadingView;

import rx.Observable;
import rx.functions.Func1;

/**
 * 通用业务Activity基类: loading, alerts, routes and network streams bound to its lifecycle.
 */
public class BusinessActivity extends BaseActivity implements ILoadingView {

    /**
     * Null until onCreate runs, so calling netTransformer earlier throws a NullPointerException.
     */
    public KwLifecycleObserver kwLifecycleObserver;
    /**
     * Made in onCreate, like the observer, and released in onDestroy.
     */
    public BusinessDelegate businessDelegate;
    /**
     * While false, a touch outside the focused EditText hides the soft input.
     */
    public boolean stopCheckTouch = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        kwLifecycleObserver = new KwLifecycleObserver(this);
        businessDelegate = new BusinessDelegate(this);
    }

    public KwLifecycleObserver getKwLifecycleObserver() {
        return kwLifecycleObserver;
    }

    public BusinessActivity getActivity() {
        return this;
    }

    public <T> Observable.Transformer<JsonDataResponse<T>, T> netTransformer() {
        return kwLifecycleObserver.netTransformer();
    }

    public <T, D> Observable.Transformer<JsonDataResponse<T>, D> netTransformer(Func1<T, D> func) {
        return kwLifecycleObserver.netTransformer(func);
    }

    /**
     * The field starts true, so the touch check stays off until this is called with false.
     */
    public void updateStopCheckTouch(boolean stopCheckTouch) {
        this.stopCheckTouch = stopCheckTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is tested, so each gesture is checked once and not on every move.
        if (!stopCheckTouch && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                // Compares the touch's raw position with the field's visible rectangle; e.g. a tap
                // at (100, 900) when the field spans (0, 200)-(1080, 320) hides the keyboard.
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    SoftInputUtils.hideSoftInput(this);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        // The delegate is released before super tears the activity down.
        businessDelegate.onDestroy(true);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        businessDelegate.showLoading(this);
    }

    @Override
    public void showLoading(String msg) {
        businessDelegate.showLoading(this, msg);
    }

    @Override
    public void hideLoading() {
        businessDelegate.hideLoading();
    }

    public void alert(String messageText) {
        businessDelegate.alert(messageText);
    }

    public void alert(String messageText, String confirmText) {
        businessDelegate.alert(messageText, confirmText);
    }

    public void alert(String messageText, View.OnClickListener clickListener) {
        businessDelegate.alert(messageText, clickListener);
    }

    public void alert(String messageText, String confirmText, View.OnClickListener clickListener) {
        businessDelegate.alert(messageText, confirmText, clickListener);
    }

    public void gotoActivity(String router) {
        // The router string is turned into an intent by IntentUtils.
        IntentUtils.gotoActivity(this, router);
    }

    public void gotoActivity(String router, Bundle bundle) {
        IntentUtils.gotoActivity(this, router, bundle);
    }

    public void gotoActivityForResult(String router, int requestCode) {
        IntentUtils.gotoActivityForResult(this, router, requestCode);
    }

    public void gotoActivityForResult(String router, int requestCode, Bundle bundle) {
        IntentUtils.gotoActivityForResult(this, router, requestCode, bundle);
    }
}
