/*
 * Binds a system chat card. The constructor looks up the card's views once, and each bind writes
 * the message's title and the text that the inherited contentOf derives from the message. No click
 * handling is set on this card.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * System card: a prescription was written for the patient.
 */
public class SystemChatPrescribingToPatientVH extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView;

    public SystemChatPrescribingToPatientVH(ChatRecyclerAdapter adapter, View itemView) {
        super(adapter, itemView);
        dataLayout = itemView.findViewById(R.id.data_ll);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        // Holders are reused across rows, so both texts must be overwritten on every bind.
        titleView.setText(message.title);
        contentView.setText(contentOf(message));
    }
}
