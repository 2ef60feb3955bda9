/*
 * Loads one prescription order by the id passed in the launching intent and renders it in one of
 * two ways once the response arrives. initData runs from onViewCreated. It reads the id and a
 * split-mode marker from the intent, then requestPrescription fetches the detail behind a loading
 * indicator. For merged prescriptions, renderDetail hides the toolbar menu group and shows a web
 * page in a view inflated from a stub. Otherwise it sets menu visibility from the split mode and
 * order state, and hands the detail to a delegate that fills the native views. The toolbar menu
 * opens the logistics page for the same id.
 */
package com.kw13.app.decorators.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;

import java.util.Locale;

/**
 * 电子处方详情
 */
public class InternetHospitalDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {
    /**
     * Defaults to -1 through getIntArgs and is passed unchanged to both the detail request and the
     * logistics page.
     */
    public int prescriptionId;
    public Toolbar toolbar;
    public InternetHospitalWaitingSureDelegate sureDelegate;
    public View rootView;
    public String extraArgument;

    public static final int ORDER_SPLIT_NONE = 0;
    public static final int ORDER_SPLIT_PARENT = 1;
    public static final int ORDER_SPLIT_SUB = 2;
    /**
     * Stays ORDER_SPLIT_NONE when the extra argument is absent or contains none of the split
     * markers.
     */
    public int splitMode = ORDER_SPLIT_NONE;// 当前拆分的处方的模式

    @Override
    public int getLayoutId() {
        return R.layout.activity_internet_hosipital;
    }

    @Override
    public void inflateMenu(Toolbar toolbar) {
        // renderDetail relies on this stored reference to show or hide menu group 0.
        this.toolbar = toolbar;
        toolbar.inflateMenu(R.menu.menu_logistics);
    }

    public void initData() {
        prescriptionId = getIntArgs(-1);
        extraArgument = getActivity().getIntent().getStringExtra("extra_argument");
        if (CheckUtils.isAvailable(extraArgument)) {
            // SPLIT_NONE is checked before SPLIT_PARENT, but SPLIT_SUB is tested on its own and
            // overrides both; for example, an argument containing SPLIT_PARENT and SPLIT_SUB ends
            // as ORDER_SPLIT_SUB.
            if (extraArgument.contains("SPLIT_NONE"))
                splitMode = ORDER_SPLIT_NONE;
            else if (extraArgument.contains("SPLIT_PARENT"))
                splitMode = ORDER_SPLIT_PARENT;

            if (extraArgument.contains("SPLIT_SUB"))
                splitMode = ORDER_SPLIT_SUB;
        }
        requestPrescription(prescriptionId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until a non-merged detail has been rendered, because only renderDetail creates the
        // delegate.
        if (sureDelegate != null)
            sureDelegate.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item leads to the same logistics page for this prescription id, and the click
        // is reported as not consumed.
        IntentUtils.gotoActivity(getActivity(), "prescription/myorder/logistics", new IntentUtils.SimpleSetArgs(prescriptionId));
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Runs only after rootView is stored, because renderDetail later inflates stubs and binds
        // the delegate inside it.
        initData();
    }

    public void requestPrescription(int id) {
        getDecorated().showLoading("正在加载...");
        DoctorHttp.api().watchPrescriptionOrderDetail(id)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<WatchPrescriptionDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is hidden on both the error path and the success
                        // path before further handling.
                        getDecorated().hideLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(WatchPrescriptionDetail detail) {
                        System.out.println(detail.toString());
                        getDecorated().hideLoading();
                        renderDetail(detail);
                    }
                });
    }


    private void renderDetail(WatchPrescriptionDetail detail) {
        PrescriptionBean prescription = detail.getPrescription();
        getDecorators().setTitle("处方笺");
        // Merged prescriptions are shown as a web page instead of native views and never get the
        // logistics menu.
        if (TextUtils.equals("Y", prescription.is_merge)) {
            toolbar.getMenu().setGroupVisible(0, false);
            // For example, domain D and id 42 give D/doctor/prescription/42/detail?source=App.
            String url = String.format(Locale.getDefault(), "%s/doctor/prescription/%d/detail?source=App",
                    DoctorApp.getInstance().h5Domain, prescription.id);
            WebView webView = (WebView) ((ViewStub) ViewUtils.getView(rootView, R.id.hospital_webview_viewStub)).inflate().findViewById(com.umeng.R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            // Caching, database storage and app cache are turned off and old cache and history are
            // cleared, so each load fetches the page again.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDatabaseEnabled(false);
            webView.getSettings().setAppCacheEnabled(false);
            webView.clearCache(true);
            webView.clearHistory();
            webView.loadUrl(url);
        } else {
            //根据子处方单的显示，
            boolean showLogistics = isActionAllowed(splitMode, prescription.order_state);
            toolbar.getMenu().setGroupVisible(0, showLogistics);
            sureDelegate = new InternetHospitalWaitingSureDelegate();
            // The delegate gets the decorated host as its context, the page root in which it looks
            // up its view stub, and this decorator.
            sureDelegate.onViewCreated(getDecorated(), rootView, this);
            sureDelegate.update(detail);
        }
    }

    /**
     * 判断该拆分子处方单是否展示右上角的物流
     */
    private boolean isActionAllowed(int splitMode, String orderState) {
        boolean showLogistics = false;
        // Parent orders and empty states never show logistics; a split mode outside the three
        // constants also falls through to false.
        if (splitMode == ORDER_SPLIT_PARENT || !CheckUtils.isAvailable(orderState)) {
            showLogistics = false;
        } else if (splitMode == ORDER_SPLIT_SUB) {
            // Sub-orders show logistics only when the state contains one of these four substrings,
            // so a state containing "已退款" gives false.
            showLogistics = orderState.contains("配药中") || orderState.contains("已发货") || orderState.contains("待发货") || orderState.contains("待支付");
        } else if (splitMode == ORDER_SPLIT_NONE) {
            // Unsplit orders show logistics unless the state contains one of these five
            // substrings.
            showLogistics = !(orderState.contains("退货中") || orderState.contains("已退货") || orderState.contains("退款中") || orderState.contains("已退款") || orderState.contains("已取消"));
        }
        return showLogistics;
    }
}
