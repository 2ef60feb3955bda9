/*
 * Shows the request for the patient to fill in an inquiry form as a title and a body only; tapping
 * does nothing here. The body text comes from BaseSystemChatVH.contentOf, after BasePatientChatVH
 * has hidden the status marks if showStatus is false.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * The patient was asked to fill in an inquiry form.
 */
public class PatientChatInquiryFillVH extends BasePatientChatVH {

    public TextView titleView;
    public TextView contentShow;

    public PatientChatInquiryFillVH(ChatRecyclerAdapter adapter, View itemView, boolean showStatus) {
        super(adapter, itemView, showStatus);
        titleView = itemView.findViewById(R.id.title_tv);
        contentShow = itemView.findViewById(R.id.content_show);
    }

    @Override
    public void onPatientBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentShow.setText(BaseSystemChatVH.contentOf(message));
    }
}
