/*
 * Completes PatientChatFormVH for return-visit forms. The base class binds the card and checks
 * clickability, then openForm receives target_id as a string and passes it to the return-diagnose
 * listener.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * The patient's return-visit form; a tap opens it (id target_id).
 */
public class PatientChatReturnDiagnoseVH extends PatientChatFormVH {

    /**
     * Null is allowed; taps then open nothing.
     */
    public ChatRecyclerAdapter.OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener;

    public PatientChatReturnDiagnoseVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener, boolean showStatus) {
        super(adapter, itemView, showStatus);
        this.returnDiagnoseDetailListener = returnDiagnoseDetailListener;
    }

    @Override
    protected void openForm(String id) {
        if (returnDiagnoseDetailListener != null) {
            returnDiagnoseDetailListener.onToReturnDiagnoseDetail(id);
        }
    }
}
