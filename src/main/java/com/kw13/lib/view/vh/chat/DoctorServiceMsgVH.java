/*
 * Binds a plain text message on the doctor service side and offers copy, recall and
 * add-to-quick-reply from a long-press menu. onBindViewHolder stores the bound MessageBean in the
 * message field. The long-click listener, installed once in the constructor, reads that field at
 * press time, so a bind must happen before any long press. Which items appear depends on
 * MessageRules.canOperate for the creation time and on a delete listener being present.
 */
package com.kw13.lib.view.vh.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlenix.app.BaseApp;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.popup.ChatMsgOptPopWindow;
import com.kw13.lib.view.popup.MsgOperationView;

import java.util.Arrays;
import java.util.regex.Pattern;

import unnamed.MessageRules;

public class DoctorServiceMsgVH extends BaseDoctorServiceVH {
    public TextView contentView;
    /**
     * Set on each bind and read by the constructor's long-click listener. It is null until the
     * first bind.
     */
    public MessageBean message;
    /**
     * The pattern is greedy and single-line. In "a <a href=1>x</a> b <a href=2>y</a> c" one match
     * spans from the first <a to the last </a>, leaving "a  c". No match crosses a line break.
     */
    public static Pattern linkPattern = Pattern.compile("<a.+>.+</a>");

    public DoctorServiceMsgVH(final ChatRecyclerAdapter adapter, View itemView,
                              @Nullable ChatRecyclerAdapter.OnDeleteMessageListener listener,
                              @Nullable ChatRecyclerAdapter.OnAddQuickReplyListener addQuickReplyListener) {
        super(adapter, itemView);
        contentView = itemView.findViewById(R.id.content_show);
        contentView.setOnLongClickListener(v -> {
            MsgOperationView.Item addQuickReply = new MsgOperationView.Item(itemView.getContext().getString(R.string.message_option_add_reply), MsgOperationView.Item.reply);
            ChatMsgOptPopWindow menu;
            // With canOperate and a delete listener, the menu lists copy, recall and add-reply.
            // Otherwise it lists copy and add-reply only.
            if (MessageRules.canOperate(message.getCreated_at()) && listener != null) {
                MsgOperationView.Item copy = new MsgOperationView.Item("复制", R.drawable.ic_operation_copy, MsgOperationView.Item.copy);
                MsgOperationView.Item delete = new MsgOperationView.Item("撤回", R.drawable.ic_operation_delete, MsgOperationView.Item.delete);
                menu = createChatMsgMenu(message, Arrays.asList(copy, delete, addQuickReply), item -> {
                    switch (item.tag) {
                        case MsgOperationView.Item.copy: {
                            ClipboardManager cmb = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                            // The copied text is the raw content, not the DoctorTip punctuation
                            // variant shown on screen.
                            cmb.setPrimaryClip(ClipData.newPlainText("chat message", message.getContent()));
                            ToastUtils.show(R.string.message_copy_success);
                            break;
                        }
                        case MsgOperationView.Item.reply:
                            // Adding a quick reply goes through isClickAble. When that refuses,
                            // showUnAbleClickTip runs instead and the listener is not called.
                            if (isClickAble()) {
                                if (addQuickReplyListener != null) {
                                    addQuickReplyListener.onClick(getAdapterPosition(), message);
                                }
                            } else {
                                showUnAbleClickTip();
                            }
                            break;
                        default: {
                            // The default branch is recall, the only other item in this menu.
                            listener.onDelete(message.getId());
                            break;
                        }
                    }
                });
            } else {
                MsgOperationView.Item copy = new MsgOperationView.Item("复制", R.drawable.ic_operation_copy, MsgOperationView.Item.copy);
                menu = createChatMsgMenu(message, Arrays.asList(copy, addQuickReply), item -> {
                    switch (item.tag) {
                        case MsgOperationView.Item.copy: {
                            ClipboardManager cmb = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("chat message", message.getContent()));
                            ToastUtils.show(R.string.message_copy_success);
                            break;
                        }
                        case MsgOperationView.Item.reply:
                            if (isClickAble()) {
                                if (addQuickReplyListener != null) {
                                    addQuickReplyListener.onClick(getAdapterPosition(), message);
                                }
                            } else {
                                showUnAbleClickTip();
                            }
                            break;
                    }
                });
            }
            if (menu != null) {
                menu.showAbove(contentView);
            }
            return true;
        });
    }


    @Override
    public void onBindViewHolder(MessageBean bean, int position) {
        String content = SafeValueUtils.getString(bean.getContent());
        // Only DoctorTip messages get their full-width comma and full stop swapped for ASCII ones;
        // for example, "好，谢谢。" shows as "好,谢谢.".
        if ("DoctorTip".equals(bean.getType())) {
            content = content.replace("，", ",").replace("。", ".");
        }
        contentView.setText(content);
        // Stored after the text is set. The long-click listener uses this reference, not the
        // adapter's current item.
        message = bean;
    }

    /**
     * Removes every linkPattern match. Content that CheckUtils.isAvailable rejects yields ""
     * rather than null.
     */
    private String stripLinks(String content) {
        return CheckUtils.isAvailable(content)
                ? linkPattern.matcher(content).replaceAll("")
                : "";
    }
}
