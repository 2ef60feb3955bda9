/*
 * Binds a prescription message whose content is a JSON array of strings. After the base bind, it
 * shows the first element as patient info and the second as the prescription number.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.SafeValueUtils;
import com.google.gson.reflect.TypeToken;
import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class DoctorServicePrescriptionVH extends BaseDoctorChatVH {
    public final TextView patientInfo;
    public final TextView prescriptionNum;

    public DoctorServicePrescriptionVH(ChatRecyclerAdapter adapter, View itemView, boolean fromSelf) {
        super(adapter, itemView, fromSelf);
        patientInfo = itemView.findViewById(R.id.tvPatientInfo);
        prescriptionNum = itemView.findViewById(R.id.tvPrescriptionNum);
    }

    @Override
    public void onBindViewHolder(MessageBean bean, int position) {
        super.onBindViewHolder(bean, position);
        try {
            Type stringListType = new TypeToken<List<String>>() {
            }.getType();
            // For content ["info","42"] the views show info and 42. An array with fewer than two
            // elements, content that is not a string array, or a parse that yields null all throw
            // inside the try, and both views are then cleared.
            List<String> textList = GsonUtils.getGson().fromJson(SafeValueUtils.getString(bean.getContent()), stringListType);
            patientInfo.setText(textList.get(0));
            prescriptionNum.setText(textList.get(1));
        } catch (Exception e) {
            e.printStackTrace();
            patientInfo.setText("");
            prescriptionNum.setText("");
        }
    }
}
