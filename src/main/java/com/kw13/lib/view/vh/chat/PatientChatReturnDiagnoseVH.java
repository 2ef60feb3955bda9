package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * The patient's return-visit form; a tap opens it (id target_id).
 */
public class PatientChatReturnDiagnoseVH extends BasePatientChatVH {

    public TextView titleView;
    public TextView contentShow;
    public ChatRecyclerAdapter.OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener;

    public PatientChatReturnDiagnoseVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnToReturnDiagnoseDetailListener returnDiagnoseDetailListener, boolean showStatus) {
        super(adapter, itemView, showStatus);
        this.returnDiagnoseDetailListener = returnDiagnoseDetailListener;
        titleView = itemView.findViewById(R.id.title_tv);
        contentShow = itemView.findViewById(R.id.content_show);
    }

    @Override
    public void onPatientBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentShow.setText(BaseSystemChatVH.contentOf(message));
        contentShow.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else {
                if (returnDiagnoseDetailListener != null) {
                    returnDiagnoseDetailListener.onToReturnDiagnoseDetail(String.valueOf(message.target_id));
                }
            }
        });
    }
}
