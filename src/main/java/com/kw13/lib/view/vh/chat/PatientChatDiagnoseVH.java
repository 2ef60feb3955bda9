/*
 * Supplies the form-opening step for PatientChatFormVH. That base class binds the title and body
 * and checks clickability, and on a clickable tap calls openForm with target_id as a string, which
 * this class hands to the diagnose listener.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * The patient's first-visit form; a tap opens it (id target_id).
 */
public class PatientChatDiagnoseVH extends PatientChatFormVH {

    /**
     * Null is allowed; openForm then does nothing.
     */
    public ChatRecyclerAdapter.OnToDiagnoseDetailListener diagnoseDetailListener;

    public PatientChatDiagnoseVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnToDiagnoseDetailListener diagnoseDetailListener, boolean showStatus) {
        super(adapter, itemView, showStatus);
        this.diagnoseDetailListener = diagnoseDetailListener;
    }

    @Override
    protected void openForm(String id) {
        if (diagnoseDetailListener != null) {
            diagnoseDetailListener.onToDiagnoseDetail(id);
        }
    }
}
