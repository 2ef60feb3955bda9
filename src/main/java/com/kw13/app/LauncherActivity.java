/*
 * Launcher screen that fills in the routing callbacks of BaseLauncherActivity. Depending on the
 * callback, it sends the user to login, straight to a push or shortcut target, or towards a main
 * screen. Main-screen routes go through gotoMainPage, which waits for ConfigUtils to refresh the
 * config. It then opens the doctor main page, carrying any push or shortcut bundle, or one of two
 * assistant pages, and finishes the launcher.
 */
package com.kw13.app;

import android.os.Bundle;

import com.zenlenix.app.DLog;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.window.UserWindowCompat;
import com.kw13.app.decorators.prescription.special.ConfigUtils;
import com.kw13.app.jpush.JPushForDoctorHelper;
import com.kw13.app.model.Config;
import com.kw13.app.util.ShortCutUtils;
import com.kw13.lib.BaseLauncherActivity;
import com.kw13.lib.SingleTaskActivity;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.model.PushBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LauncherActivity extends BaseLauncherActivity {
    /**
     * Only the doctor branch passes the bundle on; both assistant routes drop it. finish() is
     * called only inside the config callback, so this method does not close the launcher unless
     * refreshConfig invokes that callback.
     */
    private void gotoMainPage(final Bundle bundle) {
        ConfigUtils.INSTANCE.refreshConfig(mLifecycleObserver, null, new Function1<Config, Unit>() {
            @Override
            public Unit invoke(Config config) {
                if (DoctorApp.getDoctor().isDoctor()) {//普通医生
                    if (bundle != null) {
                        IntentUtils.gotoActivity(LauncherActivity.this, "main", SingleTaskActivity.class, bundle);
                    } else {
                        IntentUtils.gotoActivity(LauncherActivity.this, "main", SingleTaskActivity.class);
                    }
                } else if (DoctorApp.getDoctor().hasStudioSet()) {
                    LauncherActivity.this.gotoActivity("assistant/main");
                } else {
                    LauncherActivity.this.gotoActivity("assistant/mainWithSingle");
                }
                LauncherActivity.this.finish();
                return null;
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The launcher theme is set before super.onCreate so that it applies before any window
        // content is created.
        setTheme(R.style.DoctorAppTheme_Launcher);
        new UserWindowCompat(this).fullScreen();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void toIntentPager(PushBean bean) {
        DLog.e(LauncherActivity.class.getSimpleName(), "toPager");
        JPushForDoctorHelper.INSTANCE.toPager(this, bean);
    }

    @Override
    public void toLogin() {
        LauncherActivity.this.gotoActivity("doctor_login");
    }

    @Override
    public void toMain(PushBean pushBean) {
        Bundle bundle = new Bundle();
        // Wraps the push payload under pushTarget, so the doctor main page can pick it up from the
        // bundle it receives.
        bundle.putParcelable("pushTarget", pushBean);
        gotoMainPage(bundle);
    }

    @Override
    public void toIntentPager(String url) {
        DLog.e(LauncherActivity.class.getSimpleName(), "toPager");
        ShortCutUtils.Companion.toPage(this, url);
    }

    @Override
    public void toMain(String url) {
        // If CheckUtils rejects the url, the main page opens with no bundle at all instead of an
        // empty shortCutTarget entry.
        if (CheckUtils.isAvailable(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("shortCutTarget", url);
            gotoMainPage(bundle);
        } else {
            gotoMainPage(null);
        }

    }
}
