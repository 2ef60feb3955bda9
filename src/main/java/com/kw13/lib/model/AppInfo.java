/*
 * Collects device, app and user details into one object whose public fields become URL-encoded
 * JSON for an HTTP header. Building it runs init, which fills the fixed values: screen size from
 * the current activity or the application, CPU fields from /proc/cpuinfo, version name and package
 * name. update must then be called with a Context to refresh memory, network type and user id. It
 * returns the same object, so it can be chained into toHttpHeaderJson. Until update runs, those
 * three fields stay empty strings. Callers obtain an instance through get, which returns whatever
 * sSingletonUtils.getInstance yields.
 */
package com.kw13.lib.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Formatter;

import com.zenlenix.app.AppManager;
import com.zenlenix.app.BaseApp;
import com.zenlenix.network.utils.NetWorkUtils;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.SingletonUtils;
import com.kw13.lib.KwApp;
import com.kw13.lib.account.AccountManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppInfo {
    //APK传递平台信息
    public String client = "Android";
    //手机型号
    public String model = Build.MODEL;
    //版本号
    public String versionName = "";
    //包名
    public String packageName = "";
    //android版本
    public String release = Build.VERSION.RELEASE;
    //android版本号
    public String sdk = String.valueOf(Build.VERSION.SDK_INT);
    //品牌
    public String brand = Build.BRAND;
    //rom版本
    public String rom = Build.DISPLAY;
    //厂商
    public String manufacturer = Build.MANUFACTURER;
    //屏幕尺寸
    public String size = "";
    //当前系统的CPU信息
    public String cpu = "";
    //cpu频率
    public String cpuMHz = "";
    //当前系统的总内存和剩余内存
    public String memory = "";
    //网络
    public String network = "";
    //用户身份
    public String userType = "Doctor";
    //登陆用户id
    public String userid = "";

    /**
     * Private, so the only construction path in this class is sSingletonUtils.newInstance. init
     * runs here, after the field initializers have already read the Build values.
     */
    private AppInfo(){
        init();
    }

    public static SingletonUtils<AppInfo> sSingletonUtils = new SingletonUtils<AppInfo>() {
        @Override
        public AppInfo newInstance() {
            return new AppInfo();
        }
    };

    public static AppInfo get(){
        return sSingletonUtils.getInstance();
    }

    public void init(){
        // Prefers the foreground activity for the screen measurement; when there is none, the
        // application from KwApp is used instead.
        ContextWrapper activity = AppManager.getAppManager().currentActivity();
        if(activity==null){
            activity = KwApp.getInstance();
        }
        // Stored as width, the letter x, then height, e.g. 1080x1920.
        size = DisplayUtils.getScreenWidth(activity) + "x" + DisplayUtils.getScreenHeight(activity);
        //获取cpu信息
        String[] cpuinfos = getCpuInfo();
        cpu = cpuinfos[0];
        cpuMHz = cpuinfos[1];
        // Can be null when the package manager does not find the app's own package; see
        // getVersionName.
        versionName = getVersionName(BaseApp.getInstance());
        // This is the Java package of the BaseApp instance's runtime class, which need not equal
        // the Android application id.
        packageName = getPackageName();
    }

    public String toHttpHeaderJson(){
        // Every public field is serialized, so adding a public field to this class also adds it to
        // the header.
        String json = GsonUtils.get().toJson(this);
        try {
            // Encoding makes the JSON usable as a header value. UTF-8 is supported on every Java
            // platform, so the catch branch, which would return the raw JSON, is not expected to
            // run.
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;
    }

    public AppInfo update(Context context){
        //获取内存信息
        String[] meminfos = getMemoryInfos(context);
        // Two spaces separate the parts, giving text such as total:3.75 GB  avail:1.20 GB.
        memory = "total:" + meminfos[0] + "  avail:" + meminfos[1];
        //获取网络状态
        network = NetWorkUtils.getInstance().getNetworkTypeName();
        //获取userid
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        // Both the account and its user must be present; otherwise userid is reset to empty, so a
        // logged-out state does not keep the previous id.
        if(accountInfo!=null && accountInfo.getUser()!=null){
            userid = accountInfo.getUser().getId();
        }else {
            userid = "";
        }
        return this;
    }

    /**
     * 获取cpu信息（/proc/cpuinfo 第5、6行冒号后的值）
     */
    private String[] getCpuInfo() {
        String[] cpuInfo = {"", ""};
        BufferedReader reader = null;
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fileReader, 8192);
            // The first four lines are skipped unread; only lines five and six are used, whatever
            // keys they hold.
            reader.readLine();
            reader.readLine();
            reader.readLine();
            reader.readLine();
            String line5 = reader.readLine();
            String line6 = reader.readLine();
            // split(":")[1] keeps the text between the first and second colon, leading space
            // included, so a line such as key\t: value yields " value". A line with no colon, or
            // with nothing after it, leaves the empty default.
            if (line5 != null && line5.split(":").length > 1) {
                cpuInfo[0] = line5.split(":")[1];
            }
            if (line6 != null && line6.split(":").length > 1) {
                cpuInfo[1] = line6.split(":")[1];
            }
        } catch (IOException e) {
        } finally {
            // Read failures, such as a missing file, are swallowed, so the caller gets empty
            // strings for any line not read. The reader is closed here whether or not reading
            // succeeded.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return cpuInfo;
    }

    /**
     * 获取内存信息
     */
    private String[] getMemoryInfos(Context context) {
        String[] meminfos = {"", ""};
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryInfo fills outInfo in place. totalMem and availMem are byte counts that
        // formatFileSize turns into readable text.
        am.getMemoryInfo(outInfo);
        meminfos[0] = Formatter.formatFileSize(context, outInfo.totalMem);
        meminfos[1] = Formatter.formatFileSize(context, outInfo.availMem);
        return meminfos;
    }
    /**
     * 获取包名
     */
    private String getPackageName(){
        BaseApp baseApp = BaseApp.getInstance();
        return baseApp.getClass().getPackage().getName();
    }

    /**
     * 获取版本名
     */
    private String getVersionName(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after NameNotFoundException.
        return null;
    }
}
