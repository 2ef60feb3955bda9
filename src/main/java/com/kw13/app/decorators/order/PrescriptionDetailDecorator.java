/*
 * Shows one prescription's detail screen. When the view is created, it sets the title, keeps the
 * root view and reads the prescription id from the arguments. It then fetches the detail over the
 * network behind a loading indicator. On success it creates the
 * InternetHospitalUnsureOrderDelegateTag once, passes it the response and shows or hides the
 * toolbar menu group according to the order state. The toolbar comes from inflateMenu, so it must
 * have run before a response arrives. Menu clicks open the logistics screen for the same id, and
 * activity results and destruction are forwarded to the delegate.
 */
package com.kw13.app.decorators.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenlenix.network.SimpleNetAction;
import com.kw13.app.DoctorHttp;
import com.kw13.app.R;
import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.response.WatchPrescriptionDetail;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;

public class PrescriptionDetailDecorator extends BaseDecorator implements  Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {
    /**
     * Kept from onViewCreated because the delegate is only built later, inside the network
     * callback, and needs this view to attach to.
     */
    public View rootView;
    public Toolbar toolbar;
    /**
     * Null until the first successful response; later responses reuse the same instance and only
     * call update on it.
     */
    public InternetHospitalUnsureOrderDelegateTag unsureOrderDelegate;
    /**
     * Read once in initData and reused by onMenuItemClick, so the logistics screen gets the same
     * id that was fetched.
     */
    public int prescriptionId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_internet_hosipital;
    }




    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        getDecorators().setTitle("处方详情");
        this.rootView = rootView;
        initData();
    }

    public void initData() {
        // Falls back to -1 when no int argument was passed, and the request is still sent with
        // that value.
        prescriptionId = getIntArgs(-1);
        requestPrescription(prescriptionId);
    }


    public void requestPrescription(int prescriptionId) {
        getDecorated().showLoading("正在加载...");
        DoctorHttp.api().watchPrescriptionOrderDetail(prescriptionId)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<WatchPrescriptionDetail>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on both the error and success paths so the indicator
                        // never stays up after the request ends.
                        getDecorated().hideLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(WatchPrescriptionDetail detail) {
                        System.out.println(detail.toString());
                        getDecorated().hideLoading();
                        updateDetailViews(detail);
                    }
                });

    }

    private void updateDetailViews(WatchPrescriptionDetail data) {
        PrescriptionBean bean = data.getPrescription();
        // Lazy creation means the delegate's onViewCreated runs exactly once, with this decorator
        // passed as its owner.
        if(unsureOrderDelegate == null){
            unsureOrderDelegate = new InternetHospitalUnsureOrderDelegateTag();
            unsureOrderDelegate.onViewCreated(getDecorated(), rootView,this);
        }

        unsureOrderDelegate.update(data);
        // Group 0 of the menu inflated in inflateMenu is visible only for the matching order
        // states; this needs toolbar to be non-null at this point.
        toolbar.getMenu().setGroupVisible(0, isPrescribedState(bean.order_state));
    }

    private boolean isPrescribedState(String orderState) {
        // Uses substring matching, so any state text containing one of the three phrases counts.
        return orderState.contains("已拆单") || orderState.contains("配药中") || orderState.contains("已发货");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        unsureOrderDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void inflateMenu(Toolbar itemView) {
        // Stores the toolbar so updateDetailViews can change menu visibility once data has loaded.
        this.toolbar = itemView;
        itemView.inflateMenu(R.menu.menu_logistics);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        IntentUtils.gotoActivity(getActivity(), "prescription/myorder/logistics", new IntentUtils.SimpleSetArgs(prescriptionId));
        // Returns false after starting the logistics screen for prescriptionId.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate exists only after a successful load, so a screen closed before that has
        // nothing to destroy.
        if(unsureOrderDelegate!=null)
            unsureOrderDelegate.onDestroy();
    }
}
