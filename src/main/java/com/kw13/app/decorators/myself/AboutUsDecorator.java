/*
 * Builds the about screen from device and app details. onCreate tints the navigation bar with the
 * content background colour. onViewCreated sets the title and calls initData, which writes the
 * version line and a multi-line device report into the two bound text views. The build suffix and
 * the API URL are added only when BaseApp reports a debug build. Two click handlers open the
 * agreement dialog and a web page.
 */
package com.kw13.app.decorators.myself;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.app.BaseApp;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.window.UserWindowCompat;
import com.kw13.app.R;
import com.kw13.app.decorators.web.SimpleWebViewDecorator;
import com.kw13.app.view.dialog.AgreementDialogF;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.model.AppInfo;

public class AboutUsDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {

    @BindView(R.id.version_show)
    public TextView appVersion;
    @BindView(R.id.sysinfo_show)
    public TextView systemInfo;

    private void initData() {
        AppInfo appInfo = AppInfo.get().update(getDecorated());
        String buildSuffix = "";
        // Only debug builds get the fixed build suffix; otherwise the version line is just
        // versionName.
        if (BaseApp.isDebug()) {
            buildSuffix = "(Build 5141003)";
        }
        appVersion.setText("版本：" + appInfo.versionName + buildSuffix);
        systemInfo.setText("手机型号：" + appInfo.model + "\n" +
                "SDK版本：" + appInfo.sdk + "\n" +
                "系统版本：" + appInfo.release + "\n" +
                "运营商：" + appInfo.brand + "\n" +
                "Rom版本：" + appInfo.rom + "\n" +
                "手机厂商：" + appInfo.manufacturer + "\n" +
                "手机尺寸：" + appInfo.size + "\n" +
                "手机密度：" + DisplayUtils.getDisplayMetrics(getDecorated()).densityDpi + "dpi" + "\n" +
                "cpu信息：" + appInfo.cpu + "\n" +
                "内存信息：" + appInfo.memory
        );
        // Reads back the report just set and appends the API endpoint on a new line, so debug
        // builds show both.
        if (BaseApp.isDebug()) {
            String s = systemInfo.getText().toString();
            s = s + "\n接口地址：" + getActivity().getString(R.string.api_url);
            systemInfo.setText(s);
        }
        // The report can be longer than the view, so a scrolling movement method lets it scroll
        // inside the TextView.
        systemInfo.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = ContextCompat.getColor(getActivity(), R.color.bg_content);
        new UserWindowCompat(getActivity()).setNavigationBarColor(color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("关于我们");
        // initData dereferences appVersion and systemInfo, so it must run after those fields have
        // been bound.
        initData();
    }

    /**
     * This id comes from the com.kw13.app.appmt R class, while the layout and bound fields use
     * com.kw13.app.R.
     */
    @OnClick(com.kw13.app.appmt.R.id.protocol_tv)
    public void protocolClick() {
        new AgreementDialogF().show(getDecorated().getSupportFragmentManager());
    }

    @OnClick(com.kw13.app.appmt.R.id.ys_tv)
    public void ysClick() {
        SimpleWebViewDecorator.Companion.openYs(getDecorated(), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
