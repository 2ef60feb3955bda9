package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * A message the doctor's side sent. isDoctor tells whether the viewer is the doctor (not the
 * helper), which some holders need to offer revoking.
 */
public abstract class BaseDoctorChatVH extends ChatMessageBaseVH {

    public final boolean isDoctor;

    public BaseDoctorChatVH(ChatRecyclerAdapter adapter, View itemView, boolean isDoctor) {
        super(adapter, itemView);
        this.isDoctor = isDoctor;
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
    }

    @Override
    public void showAvatar(String avatar, boolean is) {
        if (avatarShow != null) {
            super.showAvatar(avatar, is);
        }
    }
}
