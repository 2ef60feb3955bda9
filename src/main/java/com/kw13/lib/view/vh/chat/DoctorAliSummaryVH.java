/*
 * Shows the summary card from the doctor's side: the base doctor binding runs first, then the
 * title and the body via contentOf. When the chat is clickable, a tap on the body starts a detail
 * screen through IntentUtils.gotoActivity with a route string and a Bundle built from the message.
 */
package com.kw13.lib.view.vh.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * The summary the doctor sent at the end of an Ali health consultation.
 */
public class DoctorAliSummaryVH extends BaseDoctorChatVH {

    public TextView titleView;
    public TextView contentShow;

    public DoctorAliSummaryVH(ChatRecyclerAdapter adapter, View itemView, boolean isDoctor) {
        super(adapter, itemView, isDoctor);
        titleView = itemView.findViewById(R.id.title_tv);
        contentShow = itemView.findViewById(R.id.content_show);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        super.onBindViewHolder(message, position);
        titleView.setText(message.title);
        contentShow.setText(BaseSystemChatVH.contentOf(message));
        // A tap opens the summary's detail (AliSummaryDetailDecorator reads "id").
        contentShow.setOnClickListener(v -> {
            // When the chat is not clickable only the tip shows and no screen opens.
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else {
                Bundle args = new Bundle();
                // Uses the message's own id, not target_id as the form cards do, turned into a
                // string.
                args.putString("id", String.valueOf(message.getId()));
                IntentUtils.gotoActivity(itemView.getContext(), "patient/chat/ali/summary/detail", args);
            }
        });
    }
}
