/*
 * Handles the patient guidance lookup started from the take-prescription function item, then opens
 * the picture prescription flow for a patient. A successful reply supplies the patient when it
 * carries info. Otherwise, and on any error, the patient the decorator already holds is used, so
 * the flow still opens after a failed lookup.
 */
package com.kw13.app.decorators.message;

import com.zenlenix.network.SimpleNetAction;
import com.kw13.app.decorators.prescription.special.PrescriptionOpenHelper;
import com.kw13.app.global.KwEvent;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.response.GuidancePatientInfo;

public class SingleChatWitchPatientDecorator$3$1 extends SimpleNetAction<GuidancePatientInfo> {
    public final SingleChatWitchPatientDecorator$3 itemClickListener;

    public SingleChatWitchPatientDecorator$3$1(SingleChatWitchPatientDecorator$3 singleChatWitchPatientDecorator$3) {
        this.itemClickListener = singleChatWitchPatientDecorator$3;
    }

    @Override
    public void onSuccess(GuidancePatientInfo guidancePatientInfo) {
        this.itemClickListener.decorator.hideLoading();
        // Prefers the patient built from the reply; when the reply has no info block it falls back
        // to the decorator's patient.
        PatientBean toPatient = guidancePatientInfo.getInfo() != null ? guidancePatientInfo.getInfo().toPatient() : SingleChatWitchPatientDecorator.patientOf(this.itemClickListener.decorator);
        // When both sources give null, nothing is opened and no event is logged.
        if (toPatient != null) {
            PrescriptionOpenHelper.INSTANCE.startPicPrescriptionForConsult(this.itemClickListener.decorator.getActivity(), toPatient, 8195);
            KwEvent.onEvent("message_to_take_prescription", null);
        }
    }

    @Override
    public void onError(Throwable th) {
        super.onError(th);
        // Loading is cleared before navigating, as on the success path.
        this.itemClickListener.decorator.hideLoading();
        PrescriptionOpenHelper.INSTANCE.startPicPrescriptionForConsult(this.itemClickListener.decorator.getActivity(), SingleChatWitchPatientDecorator.patientOf(this.itemClickListener.decorator), 8195);
        KwEvent.onEvent("message_to_take_prescription", null);
    }
}
