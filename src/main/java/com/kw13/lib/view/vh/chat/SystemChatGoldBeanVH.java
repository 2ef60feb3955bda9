/*
 * Shows a gold bean card with a title and a body, the body through the inherited contentOf so
 * "json" line arrays are joined with line breaks. The data layout takes taps: when the chat is
 * clickable and a listener was given, target_id is passed to it as it is; when it is not
 * clickable, showUnAbleClickTip runs.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * System card about gold beans (partner income); a tap hands the record id (target_id) to the listener.
 */
public class SystemChatGoldBeanVH extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView;
    /**
     * May be null, in which case a clickable tap does nothing.
     */
    public ChatRecyclerAdapter.OnGoldBeanListener goldBeanListener;

    public SystemChatGoldBeanVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnGoldBeanListener goldBeanListener) {
        super(adapter, itemView);
        this.goldBeanListener = goldBeanListener;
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
            } else if (goldBeanListener != null) {
                goldBeanListener.onClick(message.target_id);
            }
        });
    }
}
