package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * A message from the patient's side. Its send and read marks show only with showStatus (the
 * service chat); subclasses bind the rest in onPatientBindViewHolder.
 */
public abstract class BasePatientChatVH extends ChatMessageBaseVH {

    public final boolean showStatus;

    public BasePatientChatVH(ChatRecyclerAdapter adapter, View itemView, boolean showStatus) {
        super(adapter, itemView);
        this.showStatus = showStatus;
    }

    @Override
    public final void onBindViewHolder(MessageBean message, int position) {
        if (!showStatus) {
            if (sendStatusShow != null) {
                sendStatusShow.setVisibility(View.GONE);
            }
            if (readStatusShow != null) {
                readStatusShow.setVisibility(View.GONE);
            }
        }
        onPatientBindViewHolder(message, position);
    }

    public abstract void onPatientBindViewHolder(MessageBean message, int position);

    @Override
    public void showAvatar(String avatar, boolean is) {
        if (avatarShow != null) {
            super.showAvatar(avatar, is);
        }
    }
}
