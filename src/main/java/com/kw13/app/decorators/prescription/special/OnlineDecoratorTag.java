package com.kw13.app.decorators.prescription.special;

import androidx.annotation.Nullable;

import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.request.OnlinePrescriptionForm;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A prescription screen built from OnlineDelegateTag parts (the default, the wechat, the shared
 * and the photo prescription).
 */
public interface OnlineDecoratorTag {

    /**
     * A new form filled from the current state of the parts.
     */
    OnlinePrescriptionForm getFormData();

    /**
     * Writes every part's input into form.
     */
    void saveForm(OnlinePrescriptionForm form);

    /**
     * Whether every part's input is valid for submitting.
     */
    boolean check();

    void clear();

    /**
     * Hands a loaded prescription down to the parts.
     */
    void update(@Nullable PrescriptionBean data, @Nullable Object extra);

    default void update(@Nullable PrescriptionBean data) {
        update(data, null);
    }

    /**
     * Told by a part once its data is in place (BaseOnlineDelegateTag.notifyInitSuccess).
     */
    void notifyInitSuccess(@Nullable Object extra);

    void notifyStartToLoadRemoteData();

    /**
     * Asks the server for the price of the current prescription; callback runs when it is shown.
     */
    void calculatePrice(@Nullable Function0<Unit> callback);

    default void calculatePrice() {
        calculatePrice(null);
    }

    /**
     * Whether the prescription has no medicine yet; only the default prescription tells.
     */
    default boolean isMedicineEmpty() {
        return true;
    }
}
