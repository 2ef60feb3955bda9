/*
 * Shows a doctor-sent inquiry form card whose body is always the fixed tip given at construction,
 * never the message text. Binding runs the doctor base class first, then sets the title, the tip
 * and a tap handler on the body.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * An inquiry form the doctor sent, shown with a fixed tip; a tap opens it (id target_id, filled in when content is).
 */
public class ChatFinishInquiryVH extends BaseDoctorChatVH {

    public TextView titleView;
    public TextView contentShow;
    public final String tip;
    /**
     * May be null; a clickable tap then does nothing.
     */
    public ChatRecyclerAdapter.OnToFollowOrInquiryDetailListener detailListener;

    public ChatFinishInquiryVH(ChatRecyclerAdapter adapter, View itemView, String tip, boolean isDoctor, ChatRecyclerAdapter.OnToFollowOrInquiryDetailListener detailListener) {
        super(adapter, itemView, isDoctor);
        this.tip = tip;
        this.detailListener = detailListener;
        titleView = itemView.findViewById(R.id.title_tv);
        contentShow = itemView.findViewById(R.id.content_show);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        super.onBindViewHolder(message, position);
        titleView.setText(message.title);
        contentShow.setText(tip);
        // Set again on every bind, replacing the previous handler, so a recycled row's tap uses
        // the message bound last.
        contentShow.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else {
                if (detailListener != null) {
                    // The raw getContent() goes out, not the tip shown; false here against true in
                    // DoctorChatFollowVH tells the listener which kind of form was tapped.
                    detailListener.onToFollowOrInquiryDetail(String.valueOf(message.target_id), message.getContent(), false);
                }
            }
        });
    }
}
