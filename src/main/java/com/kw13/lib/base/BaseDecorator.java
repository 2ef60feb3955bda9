/*
 * Lets screen logic live outside the host BusinessActivity that getDecorated returns, by handing
 * loading, alerts, lifecycle and network transformers on to that activity. Route arguments are
 * read from the activity's intent extras. The lifecycle callbacks bind ButterKnife once the view
 * is inflated, push and pop the tracking page on start and stop, and pass each callback on to the
 * registered view delegates. On destroy, the bindings are released before the delegates get
 * onDestroyView.
 */
package com.kw13.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.KwLifecycleObserver;
import com.kw13.lib.KwLibConstants;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.utils.buried.BuriedManager;
import com.kw13.lib.view.iview.ILoadingView;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 业务Decorator基类: the host activity's helpers (loading, alerts, network streams bound to its
 * lifecycle), the route arguments, ButterKnife bindings and view delegates.
 */
public class BaseDecorator extends Decorator implements LifecycleOwner, ILoadingView {

    /**
     * Delegates get the view, result, start/stop and destroy callbacks in the order they were
     * added.
     */
    public ArrayList<IViewDelegate> viewDelegates = new ArrayList<>();
    /**
     * Set in onViewInflated and released and nulled in onDestroy, so it is null before inflation
     * and after destroy.
     */
    public Unbinder unbinder;
    /** The page name for event tracking, when it is not the class's simple name. */
    public String buriedName;

    public BusinessActivity getActivity() {
        return getDecorated();
    }

    public Context getContext() {
        return getDecorated();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Observers registered on the decorator follow the host activity's lifecycle, so they end
        // when the activity ends.
        return getDecorated().getLifecycle();
    }

    public KwLifecycleObserver getNetLifecycleObserver() {
        return getDecorated().kwLifecycleObserver;
    }

    /**
     * Turns a JsonDataResponse<T> stream into a stream of its T data; the work is done by the
     * activity's KwLifecycleObserver.
     */
    public <T> Observable.Transformer<JsonDataResponse<T>, T> netTransformer() {
        return getNetLifecycleObserver().netTransformer();
    }

    /**
     * Same, with func then mapping the T data to D.
     */
    public <T, D> Observable.Transformer<JsonDataResponse<T>, D> netTransformer(Func1<T, D> func) {
        return getNetLifecycleObserver().netTransformer(func);
    }

    /**
     * A null delegate is skipped but still returned; duplicates are not checked, so a delegate
     * added twice gets every callback twice.
     */
    public IViewDelegate addViewDelegate(IViewDelegate viewDelegate) {
        if (viewDelegate != null) {
            viewDelegates.add(viewDelegate);
        }
        return viewDelegate;
    }

    @Override
    public void showLoading() {
        getDecorated().showLoading();
    }

    @Override
    public void showLoading(String msg) {
        getDecorated().showLoading(msg);
    }

    @Override
    public void hideLoading() {
        getDecorated().hideLoading();
    }

    public void alert(String messageText) {
        getDecorated().alert(messageText);
    }

    public void alert(String messageText, View.OnClickListener clickListener) {
        getDecorated().alert(messageText, clickListener);
    }

    // ---- route arguments (see IntentUtils)

    public Bundle getBundleArgs() {
        // Null when the intent carries no Bundle under ARGUMENTS.
        return getDecorated().getIntent().getBundleExtra(KwLibConstants.KEY.ARGUMENTS);
    }

    /**
     * The object argument (a Parcelable or a Serializable); callers cast it to its type.
     */
    public Object getObjArgs() {
        Bundle extras = getDecorated().getIntent().getExtras();
        Object value = extras == null ? null : extras.get(KwLibConstants.KEY.OBJ_ARGUMENTS);
        // callers that hand over a Bundle put the object among the route arguments
        Bundle args = getBundleArgs();
        // A direct OBJ_ARGUMENTS extra wins; only when it is missing is the same key looked up
        // inside the route Bundle, and null comes back if neither has it.
        return value == null && args != null ? args.get(KwLibConstants.KEY.OBJ_ARGUMENTS) : value;
    }

    public String getStringArgs() {
        Object value = getDecorated().getIntent().getExtras() == null ? null
                : getDecorated().getIntent().getExtras().get(KwLibConstants.KEY.EXTRA);
        // Any non-null value is turned into text, e.g. an Integer 7 gives "7".
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The single value as an int; a numeric string is parsed, anything else gives defaultValue.
     */
    public int getIntArgs(int defaultValue) {
        Object value = getDecorated().getIntent().getExtras() == null ? null
                : getDecorated().getIntent().getExtras().get(KwLibConstants.KEY.EXTRA);
        if (value instanceof Number) {
            // Fractions are cut off, e.g. a Double 2.9 gives 2.
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // "12" gives 12, while " 12" or "12.5" throw and fall back to defaultValue.
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    // ---- lifecycle

    @Override
    public void onViewInflated(View contentView) {
        super.onViewInflated(contentView);
        // Binds after super so the annotated fields resolve against the inflated content.
        unbinder = ButterKnife.bind(this, contentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loops over a copy so a delegate that adds delegates during the callback does not cause a
        // ConcurrentModificationException; delegates added here first hear the next callback.
        for (IViewDelegate viewDelegate : new ArrayList<>(viewDelegates)) {
            viewDelegate.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page pushed here is popped in onStop, which keeps the tracking stack balanced.
        BuriedManager.pushPage(buriedName != null ? buriedName : getClass().getSimpleName(), true);
        for (IViewDelegate viewDelegate : new ArrayList<>(viewDelegates)) {
            viewDelegate.onStart();
        }
    }

    @Override
    public void onStop() {
        // Delegates stop before the page is popped and before super, the reverse of the start
        // order.
        for (IViewDelegate viewDelegate : new ArrayList<>(viewDelegates)) {
            viewDelegate.onStop();
        }
        BuriedManager.popPage();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Null if the view was never inflated or is already unbound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        for (IViewDelegate viewDelegate : new ArrayList<>(viewDelegates)) {
            viewDelegate.onDestroyView();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Super runs first; every delegate sees every result and must check requestCode itself.
        for (IViewDelegate viewDelegate : new ArrayList<>(viewDelegates)) {
            viewDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (IViewDelegate viewDelegate : new ArrayList<>(viewDelegates)) {
            viewDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
