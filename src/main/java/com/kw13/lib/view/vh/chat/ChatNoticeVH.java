/*
 * Shows a notice card from the doctor's side. The base doctor binding runs first, then the title
 * and body are set, the body through BaseSystemChatVH.contentOf so a "json" line array reads one
 * item per line. A tap on the body hands message.target to the notice listener, unless
 * isClickAble() is false, in which case showUnAbleClickTip runs instead.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * A notice (article) the doctor sent; a tap opens it (target).
 */
public class ChatNoticeVH extends BaseDoctorChatVH {

    public TextView titleView;
    public TextView contentShow;
    /**
     * Null is allowed; clickable taps then do nothing.
     */
    public ChatRecyclerAdapter.OnToNoticeDetailListener noticeListener;

    public ChatNoticeVH(ChatRecyclerAdapter adapter, View itemView, boolean isDoctor, ChatRecyclerAdapter.OnToNoticeDetailListener noticeListener) {
        super(adapter, itemView, isDoctor);
        this.noticeListener = noticeListener;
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
                if (noticeListener != null) {
                    noticeListener.onToNotice(message.target);
                }
            }
        });
    }
}
