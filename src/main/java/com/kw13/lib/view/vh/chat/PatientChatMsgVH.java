/*
 * Binds a patient-side text message to one TextView, turning one phrase of certain tip messages
 * into a colored, tappable span and giving plain chat text a long-press copy and quick-reply menu.
 * onPatientBindViewHolder first stores the message in the message field, then chooses by type and
 * media_type. Either a range from tailRange or findRange goes to applySpan, which wraps it in a
 * ColorClickSpan, or the text is shown as is. Each span click and menu action reads this.message
 * when it fires and reports the current adapter position to one of the listeners given to the
 * constructor, skipping a null listener.
 */
package com.kw13.lib.view.vh.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlenix.app.BaseApp;
import com.zenlenix.interfaces.Callback;
import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.textview.LinkMovementMethod;
import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.popup.ChatMsgOptPopWindow;
import com.kw13.lib.view.popup.MsgOperationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class PatientChatMsgVH extends BasePatientChatVH {
    /**
     * Matches one whole anchor element lazily, so each <a ...>...</a> on a line is matched
     * separately; without DOTALL, an anchor broken across a newline is not matched.
     */
    public static Pattern linkPattern = Pattern.compile("<a .*?>(.*?)</a>");
    public TextView contentView;
    public ChatRecyclerAdapter.OnAddQuickReplyListener addQuickReplyListener;
    public ChatRecyclerAdapter.OnDoPhoneCallListener doPhoneCallListener;
    public ChatRecyclerAdapter.OnFillSummaryListener fillSummaryListener;
    public ChatRecyclerAdapter.OnToOnlineChooseListener toOnlineChooseListener;
    public ChatRecyclerAdapter.OnOpenFreeChatListener openFreeChatListener;
    public ChatRecyclerAdapter.OnReEditListener reEditListener;

    /**
     * Message from the latest binding; the click and menu lambdas read this field when they run,
     * so a recycled holder acts on the message it currently shows.
     */
    public MessageBean message;

    /**
     * Any listener may be null; every call site checks before invoking it.
     */
    public PatientChatMsgVH(ChatRecyclerAdapter adapter, View itemView, boolean showStatus,
                            ChatRecyclerAdapter.OnAddQuickReplyListener addQuickReplyListener,
                            ChatRecyclerAdapter.OnDoPhoneCallListener doPhoneCallListener,
                            ChatRecyclerAdapter.OnFillSummaryListener fillSummaryListener,
                            ChatRecyclerAdapter.OnToOnlineChooseListener toOnlineChooseListener,
                            ChatRecyclerAdapter.OnOpenFreeChatListener openFreeChatListener,
                            ChatRecyclerAdapter.OnReEditListener reEditListener) {
        super(adapter, itemView, showStatus);
        contentView = itemView.findViewById(R.id.content_show);
        this.addQuickReplyListener = addQuickReplyListener;
        this.doPhoneCallListener = doPhoneCallListener;
        this.fillSummaryListener = fillSummaryListener;
        this.toOnlineChooseListener = toOnlineChooseListener;
        this.openFreeChatListener = openFreeChatListener;
        this.reEditListener = reEditListener;
    }

    @Override
    public void onPatientBindViewHolder(MessageBean message, int position) {
        this.message = message;
        String content = SafeValueUtils.getString(message.getContent());
        // For DoctorTip, the full-width comma and full stop become ASCII ones; only the plain-text
        // fallback uses this result, because the span branches pass message.getContent() directly.
        if ("DoctorTip".equals(message.getType())) {
            content = content.replace("，", ",").replace("。", ".");
        }
        final String preShowContent = content;
        // Fallback that shows the prepared text; every branch that builds no span calls it.
        com.zenlenix.interfaces.Callback finalContentShow = () -> {
            contentView.setText(preShowContent);
        };

        //如果type为DoctorTip或DoctorHelperTip时，进行media_type的判断
        if ("DoctorTip".equals(message.getType()) || "DoctorHelperTip".equals(message.getType())) {
            List<String> tipsList = new ArrayList<>();
            tipsList.add("OnlineScheduleRefund");
            tipsList.add("AlihealthyOnlineSummary");
            tipsList.add("ReminderOpenFree");
            tipsList.add("CompleteSchedule");
            tipsList.add("WithdrawMessage");
            if (tipsList.contains(message.getMedia_type())) {
                switch (message.getMedia_type()) {
                    case "OnlineScheduleRefund":
                        // The last four characters of the content become the tap target; for
                        // example, a 20-character text gives the range 16 to 20.
                        int[] phoneconsult = tailRange(message.getContent(),4);
                        applySpan(contentView, message.getContent(), 0XFF4D7FEC, phoneconsult[0], phoneconsult[1], v -> {
                            ChatRecyclerAdapter.OnItemClickListener listener = doPhoneCallListener;
                            if (listener != null) {
                                listener.onClick(getAdapterPosition(), this.message);
                            }
                        });
                        break;
                    case "AlihealthyOnlineSummary":
                        // Anchor elements are removed together with their inner text, so "a<a
                        // href=x>b</a>c" becomes "ac"; then a four-character suffix is appended,
                        // which tailRange(..., 4) covers exactly.
                        String strippedFill = stripAnchors(message.getContent()) + "填写小结";
                        int[] fillRange = tailRange(strippedFill,4);
                        applySpan(contentView, strippedFill, 0XFF4D7FEC, fillRange[0], fillRange[1], v -> {
                            ChatRecyclerAdapter.OnItemClickListener listener = fillSummaryListener;
                            if (listener != null) {
                                listener.onClick(getAdapterPosition(), this.message);
                            }
                        });
                        break;
                    case "ReminderOpenFree":
                        // The span covers the last occurrence of event_text; when event_text is
                        // null or absent, the range is 0 to 0 and nothing is colored or tappable.
                        int[] rangeRemn = findRange(message.getContent(),message.event_text);
                        applySpan(contentView, message.getContent(), 0XFF4D7FEC, rangeRemn[0], rangeRemn[1], v -> {
                            ChatRecyclerAdapter.OnItemClickListener listener = openFreeChatListener;
                            if (listener != null) {
                                listener.onClick(getAdapterPosition(), this.message);
                            }
                        });
                        break;
                    case "CompleteSchedule":
                        int[] rangeSche = findRange(message.getContent(),message.event_text);
                        applySpan(contentView, message.getContent(), 0XFF4D7FEC, rangeSche[0], rangeSche[1], v -> {
                            // CompleteSchedule uses the same event_text lookup as ReminderOpenFree
                            // but reports to toOnlineChooseListener.
                            ChatRecyclerAdapter.OnItemClickListener listener = toOnlineChooseListener;
                            if (listener != null) {
                                listener.onClick(getAdapterPosition(), this.message);
                            }
                        });
                        break;
                    case "WithdrawMessage":
                        // A space and a four-character suffix are appended and made tappable only
                        // when withdraw_msg passes CheckUtils.isAvailable; otherwise the content
                        // is shown plainly.
                        if (CheckUtils.isAvailable(this.message.withdraw_msg)) {
                            String showContent = message.getContent() + " 重新编辑";
                            int[] reEditRange = tailRange(showContent,4);
                            applySpan(contentView, showContent, 0XFF4D7FEC, reEditRange[0], reEditRange[1], v -> {
                                ChatRecyclerAdapter.OnItemClickListener listener = reEditListener;
                                if (listener != null) {
                                    listener.onClick(getAdapterPosition(), this.message);
                                }
                            });
                        } else {
                            finalContentShow.call();
                        }
                        break;
                    default:
                        finalContentShow.call();
                        break;
                }
            } else {
                finalContentShow.call();
            }
        } else {
            finalContentShow.call();
        }

        List<String> list = new ArrayList<>();
        list.add("Text");
        list.add("Text_chat");
        list.add("Text_service");
        // Only the three plain text types get a long-press menu.
        if (list.contains(message.getType())) {
            // Returning true consumes the long press, so no ordinary click follows it.
            contentView.setOnLongClickListener(v -> {
                MsgOperationView.Item addQuickReply = new MsgOperationView.Item(itemView.getContext().getString(R.string.message_option_add_reply), MsgOperationView.Item.reply);//添加到回复速记
                MsgOperationView.Item copyItem = new MsgOperationView.Item("复制", R.drawable.ic_operation_copy, MsgOperationView.Item.copy);
                ChatMsgOptPopWindow popWindow = createChatMsgMenu(false, this.message, Arrays.asList(copyItem,addQuickReply), item -> {
                    if (item.tag == MsgOperationView.Item.copy) {   //复制
                        ClipboardManager cm = (ClipboardManager) BaseApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies this.message.getContent(), the raw text, to the system clipboard
                        // and confirms with a toast.
                        ClipData mClipData = ClipData.newPlainText("chat message", this.message.getContent());
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.show(R.string.message_copy_success);
                    } else if (item.tag == MsgOperationView.Item.reply) {
                        // Adding a quick reply is gated by isClickAble(); when it fails, the base
                        // class tip is shown instead.
                        if (isClickAble()) {
                            if (addQuickReplyListener != null) {
                                addQuickReplyListener.onClick(getAdapterPosition(), this.message);
                            }
                        } else {
                            showUnAbleClickTip();
                        }
                    }
                });
                // createChatMsgMenu may return null, in which case no menu appears.
                if (null != popWindow) {
                    popWindow.showAbove(contentView);
                }
                return true;
            });
        } else {
            // Clears a long-press handler left by an earlier binding of this recycled holder.
            contentView.setOnLongClickListener(null);
        }
    }


    /**
     * Returns the text with every anchor element removed, or an empty string when
     * CheckUtils.isAvailable rejects the input.
     */
    private String stripAnchors(String content) {
        if (CheckUtils.isAvailable(content)) {
            return PatientChatMsgVH.linkPattern.matcher(content).replaceAll("");
        } else {
            return "";
        }
    }

    /**
     * Replaces the view's text with a spannable that carries one ColorClickSpan from start to end;
     * setSpan throws if the range falls outside content, and tailRange and findRange keep it
     * inside.
     */
    private void applySpan(TextView tv, String content, int color, int start, int end, View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new ColorClickSpan(color,listener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
        // A transparent highlight keeps a tapped span from being painted with the press highlight
        // color.
        tv.setHighlightColor(Color.TRANSPARENT);
        // Installs this library's LinkMovementMethod on the view to handle touches on the span.
        tv.setMovementMethod( LinkMovementMethod.getInstance());
    }

    // range of the last size characters, or the whole text when shorter
    private int[] tailRange(String content, int size) {
        if(content ==null){
            return new int[]{0, 0};
        }
        if(content.length() < size){
            return new int[]{0, content.length()};
        }
        // For example, length 10 and size 4 give {6, 10}.
        return new int[]{content.length()-size, content.length()};
    }

    // range of the last occurrence of phrase, or empty when absent
    private int[] findRange(String content,String  phrase) {
        if(content ==null || phrase ==null || !content.contains(phrase)){
            return new int[]{0, 0};
        }
        // lastIndexOf picks the final match: "open, then open" with the phrase "open" gives {11,
        // 15}.
        int start = content.lastIndexOf(phrase);
        return new int[]{start, start + phrase.length()};
    }

    /**
     * Clickable span that draws its range in a fixed color, with no underline or background, and
     * forwards taps to an optional listener.
     */
    public static class ColorClickSpan extends ClickableSpan {
        public final int color;
        public View.OnClickListener listener;

        public ColorClickSpan(int color, View.OnClickListener listener) {
            this.color = color;
            this.listener = listener;
        }


        @Override
        public void onClick(@NonNull View widget) {
            if(listener !=null){
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
            // A background color of 0 clears any background behind the span text.
            ds.bgColor = 0;
            ds.setColor(color);
        }
    }
}
