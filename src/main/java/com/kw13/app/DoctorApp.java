/*
 * Application object that ties process startup, login state, push routing, crash reporting and
 * heap monitoring to the shared base app. attachBaseContext runs first in every process: it pins
 * the font scale to 1, lifts the finalizer time limit and gives secondary processes their own
 * WebView data directory. onCreate then registers routes and sets up HTTP, uploads and tracking,
 * while the initApp hook starts monitoring and syncs launcher shortcuts with the stored doctor
 * before the base class takes over. Logout unwinds call state and shortcuts.
 */
package com.kw13.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.zenlenix.app.AppManager;
import com.zenlenix.app.BaseApp;
import com.zenlenix.imageloader.ImageLoader;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.utils.AppUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.PreferencesUtils2;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.decorators.MainDecorator;
import com.kw13.app.decorators.guide.GuideDialog;
import com.kw13.app.decorators.trtc.ConsultationTRTCCallHolder;
import com.kw13.app.decorators.trtc.InterrogationDataUtil;
import com.kw13.app.decorators.trtc.InterrogationTRTCCallHolder;
import com.kw13.app.decorators.trtc.VideoAlertWindowService;
import com.kw13.app.global.KwEvent;
import com.kw13.app.jpush.JPushForDoctorHelper;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.app.model.response.GetDoctorInfo;
import com.kw13.app.util.AliUploadUtils;
import com.kw13.app.util.ShortCutUtils;
import com.kw13.app.util.buried.BuriedDataManager;
import com.kw13.app.util.glide.GlideProviderFactory;
import com.kw13.app.version.Upgrade;
import com.kw13.lib.KwApp;
import com.kw13.lib.account.AccountManager;
import com.kw13.lib.model.PushBean;
import com.kw13.lib.utils.buried.BuriedManager;
import com.kw13.proxylib.BuglyProxyImpl;
import com.kwai.koom.javaoom.KOOM;
import com.kwai.koom.javaoom.common.KConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import rx.Observable;

import unnamed.OomHeapReportUploader;

/**
 * 主APP application
 */
public class DoctorApp extends KwApp<GetDoctorInfo> {
    /**
     * Read from the pay_url_start string resource in onCreate, and null until then.
     */
    public String h5Domain;
    public boolean h5PayEnable;

    private void disableFinalizerTimeout() {
        try {
            // Looked up by reflection; if the class or field is absent on this runtime, the
            // exception is printed and startup carries on unchanged.
            Class daemons = Class.forName("java.lang.Daemons");
            Field maxField = daemons.getDeclaredField("MAX_FINALIZE_NANOS");
            maxField.setAccessible(true);
            // The field is static, so the target object is null; Long.MAX_VALUE is the largest
            // value a long can hold.
            maxField.set(null, Long.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopFinalizerWatchdog() {
        try {
            Class daemons = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method stopMethod = daemons.getSuperclass().getDeclaredMethod("stop");
            stopMethod.setAccessible(true);
            //得到 FinalizerWatchdogDaemon.INSTANCE
            Field instanceField = daemons.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            //执行stop
            Object instance = instanceField.get(null);
            stopMethod.invoke(instance);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //set webview suffix Android 9.0 单独进程需要用到
    private void setWebViewDataSuffix() {
        // WebView.setDataDirectorySuffix exists only from API 28, so older versions skip this step
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            String packageName = getPackageName();
            // A suffix is set only when the process name differs from the package name; the main
            // process, or one whose name could not be read, keeps the default WebView directory.
            if (processName != null && !packageName.equals(processName)) {
                // This must run before any WebView use in the process, which is why it is called
                // from attachBaseContext.
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    // KOOM heap monitoring; dumps are handed to the uploader
    private void initKoom() {
        // initKoom is the first step of initApp, so heap monitoring is configured before crash
        // reporting and the other SDKs start.
        KOOM.init(this);
        KConfig config = new KConfig.KConfigBuilder()
                .heapRatio(80.0F)
                .rootDir(this.getCacheDir().getAbsolutePath())
                .heapOverTimes(2)
                .build();
        KOOM.getInstance().setKConfig(config);
        KOOM.getInstance().setHeapReportUploader(new OomHeapReportUploader(this));
    }

    public static DoctorApp getInstance() {
        // Casts the base class singleton, so a ClassCastException follows if the registered app is
        // not a DoctorApp.
        return (DoctorApp) BaseApp.getInstance();
    }

    //当发现oom dump的时候上报的文件
    public void uploadOomDump(File dumpFile){
        // Records a type-4 log tagged oom_dumpFile through catchLog before the upload starts.
        catchLog(4, "oom_dumpFile");
        AliUploadUtils.Companion.getInstance().uploadOOMFile(dumpFile);
    }

    @Override
    public boolean isStartForMain() {
        // True once MainDecorator has created its singleton instance, and false while that
        // instance is null.
        return MainDecorator.getInstance() != null;
    }

    @Override
    public Observable<JsonDataResponse<GetDoctorInfo>> userInfoObservable() {
        return DoctorHttp.api().getDoctorInfo();
    }

    @Override
    public Observable versionUpdateObservable() {
        return DoctorHttp.api().checkApkUpdateInfo(getCurrentVersionInfo());
    }

    @Override
    public String userType() {
        return "Doctor";
    }

    /**
     * The number of open activities.
     */
    public int getActivityCount() {
        return AppManager.getAppManager().getActivityCount();
    }

    public static DoctorBean getDoctor() {
        // The in-memory account user is tried first; the cached JSON is read only when that user
        // is null and the account manager still reports a login.
        DoctorBean user = (DoctorBean) AccountManager.getInstance().getAccountInfo().getUser();

        if (user == null && AccountManager.getInstance().isLogin()) {
            // fall back to the cached account json
            String userJson = PreferencesUtils2.getSp(getInstance(), "account_info").getString("account_user", "");
            // Parsing happens only when CheckUtils.isAvailable accepts the stored string. A parse
            // failure is printed and leaves user null, so callers must handle a null doctor.
            if (CheckUtils.isAvailable(userJson)) {
                try {
                    user = GsonUtils.getGson().fromJson(userJson, DoctorBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The parsed user is returned but not stored back, so each call made while the in-memory
        // user is null reads and parses the preference again.
        return user;
    }

    @Override
    public void handlerException(Thread t, Throwable e) {
        // The exception reaches Bugly before the base handler runs.
        BuglyProxyImpl.postCatchedException(t, e);
        super.handlerException(t, e);
    }

    @Override
    public void catchLog(int type, String tag) {
        BuglyProxyImpl.log(type, tag);
    }

    private void openPushPage(PushBean bean) {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra("key_message", bean);
        // This flag is needed because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onReceivePushMessage(PushBean bean) {
        JPushForDoctorHelper.INSTANCE.onMessageReceive(this, bean);
    }

    @Override
    public void toPager(boolean isOnAppForeground, PushBean bean) {
        // When the flag is true, the bean goes to LauncherActivity as an extra; otherwise the
        // helper routes it from the activity that AppManager reports as current.
        if (isOnAppForeground) {
            openPushPage(bean);
        } else {
            JPushForDoctorHelper.INSTANCE.toPager(AppManager.getAppManager().currentActivity(), bean);
        }
    }

    @Override
    public void updateVersionLocal() {
        Upgrade.getInstance().upgrade();
    }

    @Override
    public void initApp() {
        // Heap monitoring, crash reporting and events start before the doctor lookup, and
        // super.initApp runs last.
        initKoom();

        BuglyProxyImpl.init(getApplicationContext());

        KwEvent.init(this);
        DoctorBean doctor = getDoctor();
        if (doctor != null) {
            BuglyProxyImpl.setUserId(doctor.getId());
            // Shortcuts are registered only for a doctor whose certification succeeded and are
            // removed otherwise; when there is no doctor at all, they are left as they are.
            if (doctor.hasCertSuccess()) {
                ShortCutUtils.Companion.registerShortCut(this);
            } else {
                ShortCutUtils.Companion.removeShortCut(this);
            }
        }
        super.initApp();
    }

    @Override
    public void logout() {
        GuideDialog.Companion.reset();
        super.logout();
        // Each call component is torn down only if it was started or initialised, while
        // InterrogationDataUtil is destroyed unconditionally.
        if (VideoAlertWindowService.Companion.isStart()) {
            VideoAlertWindowService.Companion.stop(this);
        }
        if (ConsultationTRTCCallHolder.Companion.getInstance().hasInit()) {
            ConsultationTRTCCallHolder.Companion.getInstance().destory();
        }
        if (InterrogationTRTCCallHolder.Companion.getInstance().hasInit()) {
            InterrogationTRTCCallHolder.Companion.getInstance().destory();
        }
        InterrogationDataUtil.Companion.getInstance().destory();
        ShortCutUtils.Companion.removeShortCut(this);//移除推出登录的ShortCut
    }

    @Override
    public void attachBaseContext(Context base) {
        Configuration config = base.getResources().getConfiguration();
        // Any other system font scale, for example 1.3, is replaced by a context whose
        // configuration sets fontScale to 1, so resource text sizes ignore the system setting.
        if (config.fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.fontScale = 1f;//设置默认
            Context context = base.createConfigurationContext(newConfig);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(base);
        }
        // Both calls run after the base context is attached and before onCreate, in every process
        // of the app.
        disableFinalizerTimeout();
        setWebViewDataSuffix();
    }

    private String getProcessName(Context context) {
        if (context == null) return null;
        try {
            // cmdline holds the process name followed by NUL bytes; trim strips them because it
            // removes characters up to U+0020.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // If the file is empty, readLine returns null and trim throws; the catch turns that
            // into a null result.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DoctorRouter.register();
        h5Domain = getString(R.string.pay_url_start);
        showError = false;
        AppUtils.syncIsDebug(this);
        //oom测试数据
        AliUploadUtils.Companion.getInstance().init(this);
        DoctorHttp.init();
        // BuriedManager is initialised with the data manager before that manager uploads the saved
        // error data below.
        BuriedManager.init(BuriedDataManager.INSTANCE);
        //回传上次崩溃的数据
        BuriedDataManager.INSTANCE.uploadErrorData();
    }

    @Override
    public void initImageLoader() {
        // Backs ImageLoader with Glide through GlideProviderFactory, using the application
        // context.
        ImageLoader.init(getApplicationContext(), new GlideProviderFactory());
    }
}
