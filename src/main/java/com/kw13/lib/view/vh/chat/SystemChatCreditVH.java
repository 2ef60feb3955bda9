/*
 * Shows a points card: the title and body come from the message, the body through contentOf, and
 * the whole data layout is the tap target. On a clickable tap, three values go to the integration
 * listener as they are in the message. If the chat is not clickable the tip shows instead, and a
 * null listener leaves the tap with no effect.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * System card about points; a tap hands the message id, the points' type (target) and amount (note) to the listener.
 */
public class SystemChatCreditVH extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView;
    public ChatRecyclerAdapter.OnIntegrationListener integrationListener;

    public SystemChatCreditVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnIntegrationListener integrationListener) {
        super(adapter, itemView);
        this.integrationListener = integrationListener;
        dataLayout = itemView.findViewById(R.id.data_ll);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentView.setText(contentOf(message));
        dataLayout.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else if (integrationListener != null) {
                // getId() is the message's own id, separate from the target field passed next.
                integrationListener.onClick(message.getId(), message.target, message.note);
            }
        });
    }
}
