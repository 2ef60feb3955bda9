/*
 * On a successful request, shows a success toast, reloads the patient info with a false flag and
 * ends the consultation timer; failures fall to the base class, and no loading state is touched.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ToastUtils;

public class SingleChatWitchPatientDecorator$7 extends SimpleNetAction<Object> {
    public final SingleChatWitchPatientDecorator decorator;

    public SingleChatWitchPatientDecorator$7(SingleChatWitchPatientDecorator singleChatWitchPatientDecorator) {
        super();
        this.decorator = singleChatWitchPatientDecorator;
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.show("操作成功");
        SingleChatWitchPatientDecorator.refreshPatientInfoFor(this.decorator, false);
        SingleChatWitchPatientDecorator.endConsultTimerFor(this.decorator);
    }
}
