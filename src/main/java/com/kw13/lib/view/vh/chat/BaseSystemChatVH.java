package com.kw13.lib.view.vh.chat;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.zenlenix.utils.GsonUtils;
import com.zenlenix.utils.SafeValueUtils;

import java.util.List;

/**
 * A system card in the chat (notices, appointments, points …): no avatar and no send status.
 */
public abstract class BaseSystemChatVH extends ChatMessageBaseVH {

    public BaseSystemChatVH(ChatRecyclerAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void showAvatar(String avatar, boolean is) {
        if (avatarShow != null) {
            super.showAvatar(avatar, is);
        }
    }

    /**
     * The text of a card: "json" content is an array of lines, shown one per line; other content
     * as it is.
     */
    public static String contentOf(MessageBean message) {
        String content = SafeValueUtils.getString(message.getContent());
        if ("json".equals(message.content_type)) {
            try {
                List<String> lines = GsonUtils.getGson().fromJson(content, new TypeToken<List<String>>() {
                }.getType());
                return lines == null ? "" : android.text.TextUtils.join("\n", lines);
            } catch (RuntimeException e) {
                return content;
            }
        }
        return content;
    }
}
