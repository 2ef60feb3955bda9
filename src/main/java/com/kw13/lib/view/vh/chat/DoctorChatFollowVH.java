/*
 * Shows a follow-up form card from the doctor's side: the base binding runs first, then the title,
 * the body via contentOf, and a tap handler on the body. When the chat is clickable, the tap
 * passes target_id, the raw content and true to the listener; when it is not, showUnAbleClickTip
 * runs.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * A follow-up form the doctor sent; a tap opens it (id target_id, filled in when content is).
 */
public class DoctorChatFollowVH extends BaseDoctorChatVH {

    public TextView titleView;
    public TextView contentShow;
    public ChatRecyclerAdapter.OnToFollowOrInquiryDetailListener detailListener;

    public DoctorChatFollowVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnToFollowOrInquiryDetailListener detailListener, boolean isDoctor) {
        super(adapter, itemView, isDoctor);
        this.detailListener = detailListener;
        titleView = itemView.findViewById(R.id.title_tv);
        contentShow = itemView.findViewById(R.id.content_show);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        super.onBindViewHolder(message, position);
        titleView.setText(message.title);
        contentShow.setText(BaseSystemChatVH.contentOf(message));
        contentShow.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else {
                if (detailListener != null) {
                    // The raw getContent() goes out, not the joined text shown; true here against
                    // false in ChatFinishInquiryVH tells the listener which kind of form this is.
                    detailListener.onToFollowOrInquiryDetail(String.valueOf(message.target_id), message.getContent(), true);
                }
            }
        });
    }
}
