/*
 * Entry screen that decides where the app goes after launch, leaving the actual destinations to
 * subclasses through the abstract to* methods. onCreate reads an optional push message and
 * shortcut target from the intent. When the user is logged in and the activity is not the task
 * root, it routes straight to that target and finishes. Otherwise onResume runs checkAndLaunch
 * once, guarded by launched. checkAndLaunch goes through a network check, then a version check,
 * then either a user refresh that ends in onUserUpdate or a delayed jump to login. The loginTimer
 * subscription is released in onDestroy.
 */
package com.kw13.lib;

import android.os.Bundle;
import android.view.View;
import android.widget.Space;

import com.zenlenix.network.KwLifecycleObserver;
import com.zenlenix.network.utils.NetWorkUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.model.PushBean;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;

public abstract class BaseLauncherActivity extends BusinessActivity {
    /**
     * Intent extra key that holds the shortcut target string read in onCreate.
     */
    public static final String SHORT_CUT_TARGET = "shortCutTarget";
    /**
     * Delay in milliseconds, 2000, before switching to login when no token is stored.
     */
    public static final long MIN_TIME = 2000L;
    
    public KwLifecycleObserver mLifecycleObserver;
    public PushBean pushBean;
    public String shortCutTarget;
    
    /**
     * Set before any routing starts, so a later onResume does not launch a second time, for
     * example after returning from the update dialog.
     */
    public AtomicBoolean launched = new AtomicBoolean(false);
    
    private Subscription loginTimer;
    
    /**
     * The default is an empty Space, so nothing visible is shown while the checks run. Subclasses
     * can return a real splash view.
     */
    public View getLayoutView() {
        return new Space(this);
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleObserver = new KwLifecycleObserver(this);
        pushBean = getIntent().getParcelableExtra("key_message");
        shortCutTarget = getIntent().getStringExtra(SHORT_CUT_TARGET);
        
        // Logged out, or this is the task root: stay on screen and let onResume run the full
        // check. If the user is logged in and other activities already exist below, the app is
        // already running, so only the pending target is routed.
        if (!AccountManager.getInstance().isLogin() || isTaskRoot()) {
            setContentView(getLayoutView());
        } else {
            if (pushBean != null) {
                launched.set(true);
                openPager(pushBean);
                finish();
            } else if (CheckUtils.isAvailable(shortCutTarget)) {
                launched.set(true);
                openPager(shortCutTarget);
                finish();
            } else {
                // Nothing to open, so this launch simply closes.
                finish();
            }
        }
    }
    
    @Override public void onResume() {
        super.onResume();
        if (launched.get())
            return;
        checkAndLaunch();
    }
    
    private void checkAndLaunch() {
        // Set first so the flag is already true while the asynchronous version check and user
        // refresh are still pending.
        launched.set(true);
        // Without a network, the version and user requests cannot run, so the flow goes directly
        // to login.
        if (!NetWorkUtils.getInstance().isNetworkAvailable()) {
            ToastUtils.show("网络未连接，请检查网络设置！");
            toLogin();
            finish();
            return;
        }
        // Everything below runs inside the callback of updateVersion, so the user check waits for
        // the version check to finish.
        KwApp.getInstance().updateVersion(getSupportFragmentManager(), () -> {
            if (CheckUtils.isAvailable(AccountManager.getInstance().getAccountInfo().getToken())) {// 有网情况下必须有用户信息
                // On success, onUserUpdate initialises the app and opens main. On any error, the
                // flow falls back to login.
                KwApp.getInstance().updateUserInfo(mLifecycleObserver, this::onUserUpdate, l -> {
                    toLogin();
                    finish();
                });
            } else {
                // Kept in a field so onDestroy can cancel the timer. Without that, toLogin and
                // finish would fire after this activity is gone.
                loginTimer = Observable.timer(MIN_TIME, TimeUnit.MILLISECONDS).subscribe(l -> {
                    toLogin();
                    finish();
                });
            }
        });
    }
    
    @Override public void onDestroy() {
        if (loginTimer != null)
            loginTimer.unsubscribe();
        super.onDestroy();
    }
    
    private void openPager(String shortCutTarget) {
        toIntentPager(shortCutTarget);
    }
    
    private void openPager(PushBean pushBean) {
        toIntentPager(pushBean);
    }
    
    public abstract void toIntentPager(PushBean pushBean);
    
    public abstract void toIntentPager(String shortCutTarget);
    
    public abstract void toLogin();
    
    public abstract void toMain(PushBean bean);
    
    public abstract void toMain(String target);
    
    /**
     * initApp runs before navigation so that push and background services start for the refreshed
     * user. The push message wins over the shortcut target, and an empty string is passed when
     * neither is set.
     */
    public void onUserUpdate() {
        KwApp.getInstance().initApp();
        if (pushBean != null) {
            toMain(pushBean);
        } else if (CheckUtils.isAvailable(shortCutTarget)) {
            toMain(shortCutTarget);
        } else {
            toMain("");
        }
    }
}
