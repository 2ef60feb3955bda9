/*
 * Shows a system card for a follow-on question: the title, the body via the inherited contentOf,
 * and a tap handler on the whole data layout rather than on the body text. A tap shows the
 * unclickable tip when isClickAble() is false; otherwise it passes target_id to the listener as it
 * is, not turned into a string.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * System card: the patient asked a further question; a tap hands the consultation id (target_id) to the listener.
 */
public class SystemChatAdditionalQuestion extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView;
    public ChatRecyclerAdapter.OnAdditionalQuestionClickListener additionalQuestionListener;

    public SystemChatAdditionalQuestion(ChatRecyclerAdapter adapter, View itemView, ChatRecyclerAdapter.OnAdditionalQuestionClickListener additionalQuestionListener) {
        super(adapter, itemView);
        this.additionalQuestionListener = additionalQuestionListener;
        dataLayout = itemView.findViewById(R.id.data_ll);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentView.setText(contentOf(message));
        // Set on each bind, replacing the previous handler, so a recycled row acts on the message
        // it now shows.
        dataLayout.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else if (additionalQuestionListener != null) {
                additionalQuestionListener.onClick(message.target_id);
            }
        });
    }
}
