/*
 * OkHttp interceptor that reports every outgoing request URL, together with the system version and
 * app version name from AppInfo, as a "kw_network_request" event through KwEvent. It skips the
 * report when the URL contains one of the hosts checked below, or when AppUtils.isDebug() is true.
 * It never changes the request and always passes it on down the chain.
 */
package com.kw13.app.global;

import android.content.Context;

import com.zenlenix.utils.AppUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.kw13.lib.KwApp;
import com.kw13.lib.model.AppInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class KwUrlBuridedInterceptor implements Interceptor{
    public final Context context;

    public KwUrlBuridedInterceptor() {
        context = KwApp.getInstance().getApplicationContext();
    }

    /**
     * Runs once per request; the reporting happens before the request is sent, so a failing event
     * call would also stop the request.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        AppInfo appInfo = AppInfo.get();
        // SafeValueUtils.getString is applied to both version fields before they go into the event
        // map.
        String system_verson = SafeValueUtils.getString(appInfo.release);
        String versionName = SafeValueUtils.getString(appInfo.versionName);
        Request request = chain.request();
        // Concatenating with "" turns the HttpUrl into its full string form, including the query.
        String urlStr = "" + request.url();

        Map<String, String> params = new HashMap<>();
        params.put("url", urlStr);
        params.put("system_version",system_verson);
        params.put("versionName",versionName);
        // The "imei" key is always sent, but with a blank value.
        params.put("imei","");

        // Plain substring checks against the whole URL, so a matching host or address anywhere in
        // it, even in the query, counts.
        boolean isTestUrl = urlStr.contains("dev.clinic.example")
                || urlStr.contains("test.clinic.example")
                || urlStr.contains("203.0.113.10")
                || urlStr.contains("portal.clinic.example");

        //非测试链接采样
        if (!(isTestUrl || AppUtils.isDebug())){
            // Reported only when neither condition holds: a release build calling a host outside
            // the list.
            KwEvent.onEvent("kw_network_request", params);
        }

        return chain.proceed(request);
    }

}
