/*
 * Shows a text chat message and offers copy, quick reply and, when allowed, revoke on long press.
 * onBindViewHolder sets the text and stores the bound message in the message field. The long-press
 * handler uses that field for the copied text, the menu's message, the quick-reply callback and
 * the revoke id, while the revoke check also receives the adapter item at the current position.
 * The menu listener tells actions apart by Item.tag and sends copy to the clipboard, quick reply
 * to the reply listener and revoke to the delete listener.
 */
package com.kw13.lib.view.vh.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.MessageRevokeChecker;

/**
 * 医生聊天文本消息ViewHolder 长按复制/撤回消息
 *
 */
public class DoctorChatMsgVH extends BaseDoctorChatVH {
    public TextView contentShow;
    /**
     * This field is set on each bind and read by the long-press handler, so the handler acts on
     * the last bound message. It is null until the first bind.
     */
    public MessageBean message;

    public DoctorChatMsgVH(
            ChatRecyclerAdapter adapter,
            View itemView,
            ChatRecyclerAdapter.OnDeleteMessageListener onDeleteMessageListener,
            ChatRecyclerAdapter.OnAddQuickReplyListener addQuickROnClickListener,
            boolean canDeleteRevocableMessagesByDoctor) {
        super(adapter, itemView, canDeleteRevocableMessagesByDoctor);
        contentShow = itemView.findViewById(R.id.content_show);

        // The menu offers copy, revoke and quick reply only when canRevoke passes and a delete
        // listener exists. Otherwise it offers copy and quick reply.
        contentShow.setOnLongClickListener(v -> {
            getSafeAdapter(adapter1 -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MessageBean mb = adapter1.getItem(position);

                ChatMsgOptPopWindow optPopWindow;
                // The two-argument Item constructor gives no icon, so this item renders as a plain
                // text view next to the iconed items.
                MsgOperationView.Item addQuickReply = new MsgOperationView.Item(itemView.getContext().getString(R.string.message_option_add_reply), MsgOperationView.Item.reply);
                if(MessageRevokeChecker.canRevoke(message.getCreated_at(), mb, canDeleteRevocableMessagesByDoctor)) {
                    if(onDeleteMessageListener != null) {
                        MsgOperationView.Item copyItem = new MsgOperationView.Item("复制", R.drawable.ic_operation_copy, MsgOperationView.Item.copy);
                        MsgOperationView.Item delItem = new MsgOperationView.Item("撤回", R.drawable.ic_operation_delete, MsgOperationView.Item.delete);
                        optPopWindow = createChatMsgMenu(message, Arrays.asList(copyItem, delItem, addQuickReply), item -> {
                            if(item.tag == MsgOperationView.Item.copy) {
                                ClipboardManager cmb = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                // The bound message's content is copied as plain text under the
                                // label chat message, then a toast confirms it.
                                cmb.setPrimaryClip(ClipData.newPlainText("chat message", message.getContent()));
                                ToastUtils.show(R.string.message_copy_success);
                            } else if(item.tag == MsgOperationView.Item.reply) {
                                // While clicks are disabled the tip is shown instead of the reply.
                                // Without a quick-reply listener the item does nothing.
                                if (isClickAble()) {
                                    if (addQuickROnClickListener != null)
                                        addQuickROnClickListener.onClick(getAdapterPosition(), message);
                                } else
                                    showUnAbleClickTip();
                            } else {
                                // Any remaining tag here is revoke, and the delete listener
                                // receives the bound message's id.
                                onDeleteMessageListener.onDelete(message.getId());
                            }

                        });
                    } else {
                        MsgOperationView.Item copyItem = new MsgOperationView.Item("复制", R.drawable.ic_operation_copy, MsgOperationView.Item.copy);
                        optPopWindow = createChatMsgMenu(message, Arrays.asList(copyItem, addQuickReply), item -> {
                            // Reply handling matches the revocable branch. Any other tag in this
                            // two-item menu is copy.
                            if(item.tag == MsgOperationView.Item.reply) {
                                if (isClickAble()) {
                                    if (addQuickROnClickListener != null)
                                        addQuickROnClickListener.onClick(getAdapterPosition(), message);
                                } else
                                    showUnAbleClickTip();
                            }  else {
                                ClipboardManager cmb = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("chat message", message.getContent()));
                                ToastUtils.show(R.string.message_copy_success);
                            }
                        });
                    }
                } else {
                    // This is the same two-item menu, used whenever canRevoke fails, whether or
                    // not a delete listener exists.
                    MsgOperationView.Item copyItem = new MsgOperationView.Item("复制", R.drawable.ic_operation_copy, MsgOperationView.Item.copy);
                    optPopWindow = createChatMsgMenu(message, Arrays.asList(copyItem, addQuickReply), item -> {
                        if(item.tag == MsgOperationView.Item.reply) {
                            if (isClickAble()) {
                                if (addQuickROnClickListener != null)
                                    addQuickROnClickListener.onClick(getAdapterPosition(), message);
                            } else
                                showUnAbleClickTip();
                        }  else {
                            ClipboardManager cmb = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("chat message", message.getContent()));
                            ToastUtils.show(R.string.message_copy_success);
                        }
                    });
                }


                if (optPopWindow != null) {
                    optPopWindow.showAbove(contentShow);
                }
            });
            // Consuming the long press keeps it from also acting as a tap.
            return true;
        });
    }


    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        super.onBindViewHolder(message, position);
        String originContent = SafeValueUtils.getString(message.getContent());
        // Only DoctorTip messages get full-width commas and full stops swapped for ASCII ones:
        // a，b。 becomes a,b. Other types show the content unchanged.
        String content = "DoctorTip".equals(message.getType()) ? originContent.replace("，", ",").replace("。", ".") : originContent;
        contentShow.setText(content);
        // The message is stored after the text is set, so the long-press handler acts on this
        // message.
        this.message = message;
    }

    /**
     * The greedy .+ parts make one match run from the first <a to the last </a> on a line, and .
     * does not cross line breaks. Example: x <a href=1>A</a> y <a>B</a> z becomes x  z, which
     * drops the text between the links too.
     */
    public static Pattern htmlLinkPattern = Pattern.compile("<a.+>.+</a>");

    /**
     * Content that fails CheckUtils.isAvailable yields an empty string. Otherwise every match is
     * removed.
     */
    private String removeHtmlLinks(String content) {
        if (CheckUtils.isAvailable(content)) {
            Matcher matcher = htmlLinkPattern.matcher(content);
            return matcher.replaceAll("");
        }
        return "";
    }
}
