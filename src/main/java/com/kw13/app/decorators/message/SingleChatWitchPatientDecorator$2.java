/*
 * Network callback whose success handler does nothing, so the reply is ignored and only the base
 * class's default error handling applies.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.network.SimpleNetAction;

public class SingleChatWitchPatientDecorator$2 extends SimpleNetAction<Object> {
    public final SingleChatWitchPatientDecorator decorator;

    public SingleChatWitchPatientDecorator$2(SingleChatWitchPatientDecorator singleChatWitchPatientDecorator) {
        super();
        this.decorator = singleChatWitchPatientDecorator;
    }

    @Override
    public void onSuccess(Object obj) {
    }
}
