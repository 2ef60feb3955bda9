/*
 * Application base class that owns app-wide startup, login, logout and crash handling, leaving the
 * user type, user info request and version request to subclasses. onCreate prepares upload and
 * WeChat helpers and wires logoutTrigger to logout. initApp starts crash capture, push,
 * LoopChecker and ConnectivityManager and sets the push alias. It runs after a login
 * (onLoginSuccess) or after a user refresh started from the launcher. logout stops those same
 * services, clears the account and returns to the login screen. handlerException decides which
 * uncaught errors to ignore, which close the current screen and how they are reported, depending
 * on showError.
 */
package com.kw13.lib;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.zenlenix.app.AppManager;
import com.zenlenix.app.BaseApp;
import com.zenlenix.app.Cockroach;
import com.zenlenix.app.DLog;
import com.zenlenix.app.FragmentDialogException;
import com.zenlenix.app.FragmentException;
import com.zenlenix.exception.ImageLoadException;
import com.zenlenix.interfaces.Callback;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.KwLifecycleObserver;
import com.zenlenix.utils.FileUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.databinding.livedata.ThrottleLiveData;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.http.KwUploadUtils;
import com.kw13.lib.http.update.CurrentVersionInfo;
import com.kw13.lib.jpush.JPushHelper;
import com.kw13.lib.model.IGetUser;
import com.kw13.lib.model.ILogin;
import com.kw13.lib.model.IUser;
import com.kw13.lib.model.PushBean;
import com.kw13.lib.utils.ConnectivityManager;
import com.kw13.lib.utils.LoopChecker;
import com.kw13.lib.utils.download.AutoUpdateUtils;
import com.kw13.lib.wxapi.WXHelper;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class KwApp<T extends IGetUser> extends BaseApp {
    public static final String TAG = "KwApp";
    /**
     * Values posted by logoutThrottle reach the observer set in onCreate, and each one it delivers
     * calls logout. The 300L is passed to ThrottleLiveData's constructor.
     */
    public ThrottleLiveData<String> logoutTrigger = new ThrottleLiveData<>(300L);
    /**
     * When true, handlerException shows the raw exception text and writes the full trace to a
     * timestamped file. When false, it shows only a generic toast.
     */
    public boolean showError = false;

    public static KwApp getInstance() {
        // Casts the BaseApp singleton, so the running application must be a KwApp subclass.
        return (KwApp) BaseApp.getInstance();
    }

    public static String getWxAppKey() {
        return getInstance().getString(R.string.wx_app_key);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public CurrentVersionInfo getCurrentVersionInfo() {
        CurrentVersionInfo info = new CurrentVersionInfo();
        info.version = AutoUpdateUtils.getVersionCode(getApplicationContext());
        DLog.e("VersionCode =", "" + info.version);
        // client is userType() with its first letter capitalised by StringUtils, and system is
        // always "Android".
        info.client = StringUtils.capitalizeFirstLetter(userType());
        info.system = "Android";
        return info;
    }

    public abstract String userType();

    public void updateVersionLocal() {

    }

    @Override
    public void handlerException(Thread thread, Throwable throwable) {
        // These four cases return before any trace is built, so they produce no toast, no log and
        // no closed screen.
        if (throwable instanceof UnknownHostException) {
            return;
        } else if (throwable instanceof FragmentException) {
            return;
        } else if (throwable instanceof FragmentDialogException && "onDismiss".equals(throwable.getMessage())) {
            return;
        } else if (throwable instanceof ImageLoadException) {
            return;
        }

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Each cause down the chain is printed into the same buffer, so result holds the whole
        // chain as one string.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = stringWriter.toString();
        AppCompatActivity activity = (AppCompatActivity) AppManager.getAppManager().currentActivity();
        // With no current activity, only a generic toast is shown, and the method returns before
        // logging or writing a file.
        if (activity == null) {
            Toast.makeText(this, "程序发生异常！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // A trace whose text contains Activity.perform or Fragment.perform closes the current
            // activity, so the user is not left on a half-initialised screen.
            if (result.contains("Activity.perform")
                    || result.contains("Fragment.perform")) {
                activity.finish();
            }
        }
        DLog.d("Cockroach", "异常:" + result);
        if (showError) {
            Toast.makeText(this, throwable.toString(), Toast.LENGTH_SHORT).show();
            File dir = new File(getExternalCacheDir(), "error");
            // mkdirs creates the error folder under the external cache directory on first use.
            dir.mkdirs();
            // File names run from year down to millisecond, so they sort by time and two errors in
            // the same second still get different names.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
            File file = new File(dir, format.format(new Date(System.currentTimeMillis())) + ".log");
            FileUtils.writeFile(file.getAbsolutePath(), result);
        } else {
            Toast.makeText(this, "该功能暂时无法使用!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run only after the account is saved, since it reads the user from AccountManager. Crash
     * capture, push registration and both background checkers start even with no user. The alias
     * and notification clearing happen only when a user exists.
     */
    public void initApp() {
        Cockroach.install(KwApp.this);
        JPushHelper.registerPush();
        LoopChecker.getInstance().start();
        ConnectivityManager.getInstance().start(KwApp.this);
        IUser user = AccountManager.getInstance().getAccountInfo().getUser();
        if (user == null)
            return;
        DLog.d(TAG, "user.getId():" + user.getId());
        // A doctor helper receives pushes under the doctor's id rather than under its own.
        if (user.isDoctorHelper())
            JPushHelper.setPushAlias(user.getDoctorId());
        else
            JPushHelper.setPushAlias(user.getId());
        JPushInterface.clearAllNotifications(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KwUploadUtils.init();
        WXHelper.register();
        logoutTrigger.observeForever(s -> logout());
    }

    public void onLoginSuccess(ILogin data) {
        IUser user = data.getUser();
        // User and token are stored before initApp, because initApp reads the user back from
        // AccountManager to set the push alias.
        AccountManager.getInstance().save(user);
        AccountManager.getInstance().saveToken(data.getToken());
        System.out.println("login success: init app!");
        initApp();
    }

    public void toLogin(Activity activity) {
        IntentUtils.gotoActivity(activity, "doctor_login");
    }

    @Override
    public void logout() {
        // Undoes what initApp started, then clears the account before the base logout runs.
        LoopChecker.getInstance().stop();
        ConnectivityManager.getInstance().stop();
        JPushHelper.unregisterPush();
        AccountManager.getInstance().logout();
        super.logout();
        Activity activity = AppManager.getAppManager().currentActivity();
        // The current activity is used to finish every other activity and to open login, and then
        // finishes itself. With no current activity, only the cleanup above happens.
        if (activity != null) {
            AppManager.getAppManager().finishOther(activity);
            toLogin(activity);
            activity.finish();
        }
    }

    public void logoutThrottle() {
        // postValue can be called from any thread. The observer registered in onCreate then calls
        // logout on the main thread.
        logoutTrigger.postValue("");
    }

    public boolean isStartForMain() {
        return false;
    }

    public void catchLog(int level, String message) {
    }

    public static boolean usePolling() {
        return true;
    }

    public void onReceivePushMessage(PushBean pushBean) {

    }

    public void toPager(boolean foreground, PushBean message) {

    }

    public abstract Observable<JsonDataResponse<T>> userInfoObservable();

    public final void updateUserInfo() {
        // Runs the request with no lifecycle binding and no callbacks.
        updateUserInfo(null, null, null);
    }

    public abstract Observable versionUpdateObservable();

    public final void updateVersion(FragmentManager fragmentManager, Callback callback) {
        // Calls the updateVersionLocal hook, which does nothing by default, before checking the
        // remote version. The callback is passed to AutoUpdateUtils.checkUpdate, and
        // BaseLauncherActivity relies on it to continue.
        updateVersionLocal();
        AutoUpdateUtils.checkUpdate(fragmentManager, versionUpdateObservable(), callback);
    }

    public final String userPushPrefix() {
        // Appends an underscore to userType(). For example, a userType of "doctor" gives
        // "doctor_".
        return userType() + "_";
    }

    public final void updateUserInfo(KwLifecycleObserver   lifecycleObserver,
                                Action0 onNext,
                                Action1<Throwable> onError) {
        Observable<JsonDataResponse<T>> observable = userInfoObservable();
        // With an observer, the request is composed with its bindUntilEvent transformer. Without
        // one, it runs unbound.
        if (lifecycleObserver != null) {
            observable       = observable.compose(lifecycleObserver.
                bindUntilEvent());
        }
        // onNext is wrapped so a null onNext is allowed, while onError is passed through
        // unchanged.
        AccountManager.getInstance().getAccountImpl().updateUser(observable, () -> {
            if (onNext != null) onNext.call();
        }, onError);
    }
}
