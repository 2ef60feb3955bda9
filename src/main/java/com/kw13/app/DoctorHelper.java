/*
 * Asks the server for one patient's record through DoctorHttp and passes the reply through the
 * caller's transformer, which turns the JsonDataResponse into the bare GetPatientInfo. On success
 * it reads the phone number. With a number it shows a confirm dialog, and only the confirm action
 * builds the dial intent, using the activity passed in.
 */
package com.kw13.app;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.kw13.app.model.response.GetPatientInfo;
import com.kw13.lib.view.dialog.DialogFactory;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ToastUtils;

import rx.Observable;

/**
 * Things a doctor does with a patient from the chat screen.
 */
public class DoctorHelper {

    /**
     * Loads the patient's phone number, asks whether to call it and then opens the dialer with it.
     */
    public static void callToPatient(FragmentActivity activity,
            Observable.Transformer<JsonDataResponse<GetPatientInfo>, GetPatientInfo> transformer,
            String patientId) {
        DoctorHttp.api().getPatientInfo(patientId)
                .compose(transformer)
                .subscribe(new SimpleNetAction<GetPatientInfo>() {
                    @Override
                    public void onSuccess(GetPatientInfo data) {
                        // A null reply, a null patient and a missing phone all leave phone null,
                        // so each of them ends at the empty-number toast below.
                        String phone = data == null || data.patient == null ? null : data.patient.phone;
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.show("患者未留电话号码");
                            return;
                        }
                        DialogFactory.confirm(activity.getSupportFragmentManager(), "是否拨打电话?", phone, v -> {
                            // ACTION_DIAL only puts the number into the dialer, and the user still
                            // places the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            activity.startActivity(intent);
                        });
                    }
                });
    }
}
