/*
 * Binds a system chat card about silver beans and passes taps on its data area to a listener that
 * the adapter supplies. The constructor caches the views. Each bind sets the title and content and
 * replaces the click handler. That handler checks the inherited isClickAble before it hands on the
 * message's target_id.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * System card about silver beans; a tap hands the record id (target_id) to the listener.
 */
public class SystemChatSilverBeanVH extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView;
    public ChatRecyclerAdapter.OnSilverBeanListener silverBeanListener;

    public SystemChatSilverBeanVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnSilverBeanListener silverBeanListener) {
        super(adapter, itemView);
        this.silverBeanListener = silverBeanListener;
        dataLayout = itemView.findViewById(R.id.data_ll);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentView.setText(contentOf(message));
        // A new handler is set on every bind so that it captures this row's message, not one from
        // an earlier use of the recycled holder. isClickAble is read at tap time, not at bind
        // time.
        dataLayout.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else if (silverBeanListener != null) {
                silverBeanListener.onClick(message.target_id);
            }
        });
    }
}
