/*
 * Binds the weekly-report system card. The constructor caches the views and the adapter's
 * listener. Each bind fills in the title and content and sets a click handler on the data area. A
 * tap shows the inherited "not clickable" tip when isClickAble is false; otherwise it hands on the
 * message's target_id.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * System card of a weekly consultation report; a tap hands the report id (target_id) to the listener.
 */
public class SystemChatWeeklyReportVH extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView;
    public ChatRecyclerAdapter.OnWeeklyReportListener weeklyReportListener;

    public SystemChatWeeklyReportVH(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnWeeklyReportListener weeklyReportListener) {
        super(adapter, itemView);
        this.weeklyReportListener = weeklyReportListener;
        dataLayout = itemView.findViewById(R.id.data_ll);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentView.setText(contentOf(message));
        // Replaced on every bind so a recycled holder never reports the id of the message it
        // showed before.
        dataLayout.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else if (weeklyReportListener != null) {
                weeklyReportListener.onClick(message.target_id);
            }
        });
    }
}
