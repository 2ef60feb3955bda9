/*
 * Fills in PatientChatFormVH's openForm for follow-up forms. The base class binds the card and, on
 * a clickable tap, passes target_id as a string here; the id then goes to the patient detail
 * listener with true.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * The patient's filled-in follow-up form; a tap opens it (id target_id).
 */
public class PatientChatFollowVH extends PatientChatFormVH {

    public ChatRecyclerAdapter.OnToFollowOrInquiryPatientDetailListener detailListener;

    public PatientChatFollowVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnToFollowOrInquiryPatientDetailListener detailListener, boolean showStatus) {
        super(adapter, itemView, showStatus);
        this.detailListener = detailListener;
    }

    @Override
    protected void openForm(String id) {
        if (detailListener != null) {
            // true marks a follow-up; PatientChatInquiryDetailVH passes false through the same
            // listener type.
            detailListener.onToFollowOrInquiryPatientDetail(id, true);
        }
    }
}
