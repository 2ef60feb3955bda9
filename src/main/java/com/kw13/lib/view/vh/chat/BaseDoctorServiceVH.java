/*
 * Base for doctor-sent service chat holders; it skips the avatar when the layout has none.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * A message the doctor sent in the service chat.
 */
public abstract class BaseDoctorServiceVH extends ChatMessageBaseVH {

    public BaseDoctorServiceVH(ChatRecyclerAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void showAvatar(String avatar, boolean is) {
        // Layouts without an avatar view leave avatarShow null; they skip the base call and still
        // bind.
        if (avatarShow != null) {
            super.showAvatar(avatar, is);
        }
    }
}
