/*
 * Shows a refund-application screen for a patient's schedule. actionStart packs the refund record
 * into a Bundle, onViewCreated reads it back and shows its price, and the confirm button sends the
 * record's type, its id and the typed reason to the refund API. On success the id is posted on the
 * bus, an alert is shown, and only when the alert's button is pressed does the screen return
 * RESULT_OK and close.
 */
package com.kw13.app.decorators.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ViewUtils;
import com.hwangjr.rxbus.RxBus;
import com.kw13.app.DoctorHttp;
import com.kw13.app.appmt.R;
import com.kw13.app.model.response.GetRefundApplyInfo;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.widget.LimitedEditLayout;

public class PatientApplyRefundDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {

    /**
     * Request code passed to gotoActivityForResult when this screen is opened.
     */
    public static final int PATIENT_REFUND = 1;
    @BindView(R.id.price_show)
    public TextView priceShow;
    @BindView(R.id.content_input)
    public LimitedEditLayout contentInput;
    public GetRefundApplyInfo.DataBean refundInfo;


    public static void actionStart(Activity activity,GetRefundApplyInfo.DataBean refund) {

        Bundle bundle = new Bundle();
        // The "data" key must match the one read in onViewCreated; otherwise refundInfo stays null
        // and no price is shown.
        bundle.putParcelable("data", refund);
        IntentUtils.gotoActivityForResult(activity,"patient/patient_refund", PATIENT_REFUND, bundle);
    }

    @OnClick(com.kw13.proxylib.R.id.confirm_btn)
    public void onClick() {
        showLoading();
        DoctorHttp.api().applyRefundOfSchedule(refundInfo.type, refundInfo.id, contentInput.getText()).compose(netTransformer()).subscribe(new SimpleNetAction<Object>() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                // The id is posted as text, so an id of 42 reaches subscribers of this tag as
                // "42".
                RxBus.get().post("hide_chat_limit_time", refundInfo.id+"");
                getDecorated().alert("申请退款成功！", v -> {
                    // The empty Intent carries no extras, so the caller learns only from RESULT_OK
                    // that the refund was requested. setResult has to run before finish for the
                    // caller to receive it.
                    Intent intent = new Intent();
                   getDecorated().setResult(Activity.RESULT_OK, intent);
                    getDecorated().finish();
                });
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                super.onError(e);
            }
        });
    }



    @Override
    public int getLayoutId() {
        return com.kw13.app.R.layout.activity_patient_refund_apply;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("申请退款");
        refundInfo = getBundleArgs().getParcelable("data");
        if (refundInfo != null) {
            ViewUtils.setText(priceShow, refundInfo.price);
        }

    }


}
