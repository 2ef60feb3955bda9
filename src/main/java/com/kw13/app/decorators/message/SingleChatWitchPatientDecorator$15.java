/*
 * Reacts to a successful request to open free chat with the patient by logging an analytics event
 * and showing a confirmation toast.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ToastUtils;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.bean.CanChatBean;

public class SingleChatWitchPatientDecorator$15 extends SimpleNetAction<CanChatBean> {
    public final SingleChatWitchPatientDecorator decorator;

    public SingleChatWitchPatientDecorator$15(SingleChatWitchPatientDecorator singleChatWitchPatientDecorator) {
        super();
        this.decorator = singleChatWitchPatientDecorator;
    }

    @Override
    public void onSuccess(CanChatBean canChatBean) {
        KwEvent.onEvent("open_patient_free_chat", null);
        ToastUtils.show("开启成功");
    }
}
