/*
 * Callback for the request that notifies the doctor to prescribe. It hides the loading indicator
 * the click handler showed: on success after a confirmation toast, and on failure after the base
 * class's error handling.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ToastUtils;

public class SingleChatWitchPatientDecorator$3$3 extends SimpleNetAction<Object> {
    public final SingleChatWitchPatientDecorator$3 itemClickListener;

    public SingleChatWitchPatientDecorator$3$3(SingleChatWitchPatientDecorator$3 singleChatWitchPatientDecorator$3) {
        this.itemClickListener = singleChatWitchPatientDecorator$3;
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        this.itemClickListener.decorator.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.show("已提醒医生");
        this.itemClickListener.decorator.hideLoading();
    }
}
