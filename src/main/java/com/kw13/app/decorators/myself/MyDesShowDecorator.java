/*
 * Shows the doctor's description as HTML in a CustomHtmlView. onViewCreated reads
 * DoctorApp.getDoctor(). With no doctor it shows a toast and finishes; otherwise it stores the
 * description, configures the web settings and loads the text when available. The edit menu item
 * opens an edit route only when the description has no markup tags, and shows a dialog otherwise.
 * A RESULT_OK return from any started activity is passed to this screen's caller, and the screen
 * closes.
 */
package com.kw13.app.decorators.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorConstants;
import com.kw13.app.appmt.R;
import com.kw13.app.decorators.prescription.edit.CustomHtmlView;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.view.dialog.DialogFactory;

public class MyDesShowDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {

    /**
     * Assigned in onViewCreated and read by onMenuItemClick. It stays null when no doctor was
     * available.
     */
    public String description;
    @BindView(R.id.web)
    public CustomHtmlView webView;

    private void loadHtml(String description) {
        webView.loadHtmlData(description);
    }

    @Override
    public void inflateMenu(Toolbar toolbar) {
        toolbar.inflateMenu(com.kw13.app.R.menu.menu_edit);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (com.kw13.app.R.id.menu_item_edit == item.getItemId()) {
            // descriptions with image/text markup can't be edited here
            if (!StringUtils.containsTag(description)) {
                // The description text is appended directly into the route path, and the request
                // code is the one onActivityResult receives back.
                getDecorated().gotoActivityForResult("myself/edit/desc/" + description, DoctorConstants.RequestCode.REQUEST_DESCRIPTION);
            } else {
                DialogFactory.confirm(getDecorated().getSupportFragmentManager(), "当前内容包含图文信息，如需编辑请联系您的医生助理");
            }
        }
        // Returns false for every item, including the handled edit item.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked: any OK result forwards its data to this screen's caller and
        // closes it.
        if (resultCode == Activity.RESULT_OK) {
            getDecorated().setResult(Activity.RESULT_OK, data);
            getDecorated().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration is enabled on the window in onCreate, before the web view loads
        // content.
        getDecorated().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @SuppressLint("Assert")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("个人简介");
        // Without a doctor the screen finishes, and none of the web view setup below runs.
        if (null == DoctorApp.getDoctor()) {
            ToastUtils.show("获取医生信息失败,请稍后再试");
            getDecorated().finish();
        }else{
            this.description = DoctorApp.getDoctor().description;
            // The framework's default chrome and view clients are installed before any content
            // loads.
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient());
            WebSettings webSettings = webView.getSettings();
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // The HTML loads only when CheckUtils.isAvailable accepts the description; otherwise
            // the view stays empty.
            if (CheckUtils.isAvailable(description)) {
                loadHtml(description);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_webpage;
    }
}
