/*
 * Base RecyclerView holder for one chat message row. It finds the optional avatar, time,
 * send-status and read-status views, and shows send progress, read state, time and avatar.
 * Subclasses bind their content in onBindViewHolder and reach the adapter through a weak reference
 * via getSafeAdapter, which skips the work when the adapter is gone. The sendStatus field links
 * the steps: showSendStatus records it, showReadStatus shows a label only once it is COMPLETED,
 * and createChatMsgMenu refuses to build the action popup while a message is sending or has
 * failed.
 */
package com.kw13.lib.view.vh.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.ToastUtils;
import com.kw13.lib.R;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.popup.ChatMsgOptPopWindow;
import com.kw13.lib.view.popup.MsgOperationView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 基础聊天消息ViewHolder, 处理发送状态和弹出菜单
 *
 */
public abstract class ChatMessageBaseVH extends RecyclerView.ViewHolder {
    /**
     * These are the send states used by showSendStatus. sendStatus stays -1 until a state is
     * shown, and createChatMsgMenu treats -1 like COMPLETED.
     */
    public static final int SENDING = 0;
    public static final int COMPLETED = SENDING + 1;
    public static final int SENDERROR = COMPLETED + 1;
    public TextView timeShow;
    public ImageView avatarShow;
    public ImageView sendStatusShow;
    public TextView readStatusShow;
    public Context context;
    public int sendStatus = -1;
    public Animation sendAnimation;
    /**
     * The adapter is held weakly so the holder does not keep it reachable. It is read through
     * getSafeAdapter.
     */
    public WeakReference<ChatRecyclerAdapter> adapterRef;
    /**
     * When false, showReadStatus leaves the read label as it is.
     */
    public boolean canShowReadStatus = true;
    public boolean clickable = true;

    /**
     * Only the adapter constructor fills adapterRef, context and the view fields. This one leaves
     * them null.
     */
    public ChatMessageBaseVH(View itemView) {
        super(itemView);
    }

    public ChatMessageBaseVH(ChatRecyclerAdapter adapter, View itemView) {
        super(itemView);
        adapterRef = new WeakReference<>(adapter);
        this.context = itemView.getContext();

        avatarShow = itemView.findViewById(R.id.avatar_show);
        timeShow = itemView.findViewById(R.id.tv_time);
        sendStatusShow = itemView.findViewById(R.id.send_status_show);
        readStatusShow = itemView.findViewById(R.id.read_status_show);
        // The read and avatar views may be missing from a given layout, so they are set up only
        // when found.
        if (readStatusShow != null) {
            readStatusShow.setText("未读");
            readStatusShow.setVisibility(View.GONE);
        }

        if (avatarShow != null) {
            // The oval outline together with setClipToOutline crops the avatar to a circle sized
            // from the view's current width and height.
            avatarShow.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            avatarShow.setClipToOutline(true);
        }
    }

    /**
     * The status is recorded even when the layout has no indicator, so showReadStatus and
     * createChatMsgMenu still see it. The click listener is cleared first so a recycled holder
     * does not keep a retry handler from an earlier failed message. Only SENDERROR sets a new one.
     * Values other than the three states change nothing else.
     */
    public void showSendStatus(int sendStatus, MessageBean message, int position, ChatRecyclerAdapter.OnSendErrorListener onSendErrorListener) {
        this.sendStatus = sendStatus;
        if (sendStatusShow == null) {
            return;
        }
        sendStatusShow.setOnClickListener(null);
        switch (sendStatus) {
            case SENDING:
                // A new animation that repeats without end and uses a linear interpolator spins
                // the loading icon at constant speed while sending.
                sendAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.update_loading_progressbar_anim);
                LinearInterpolator lir = new LinearInterpolator();
                sendAnimation.setInterpolator(lir);
                sendAnimation.setRepeatCount(Animation.INFINITE);
                sendStatusShow.setBackgroundResource(R.drawable.ic_loading);
                sendStatusShow.startAnimation(sendAnimation);
                sendAnimation.startNow();
                sendStatusShow.setVisibility(View.VISIBLE);
                break;
            case COMPLETED:
                sendStatusShow.clearAnimation();
                // INVISIBLE rather than GONE keeps the indicator's space in the layout.
                sendStatusShow.setVisibility(View.INVISIBLE);
                break;
            case SENDERROR:
                sendStatusShow.clearAnimation();
                sendStatusShow.setBackgroundResource(R.drawable.ic_msg_send_fail);
                sendStatusShow.setVisibility(View.VISIBLE);
                sendStatusShow.setOnClickListener(v -> {
                    // The position is read at tap time, while message is the one passed to this
                    // bind. The position may be NO_POSITION while the list is changing.
                    int atpos = getAdapterPosition();
                    if (onSendErrorListener != null) {
                        onSendErrorListener.onClick(atpos, message);
                    }
                });
                break;
        }
    }


    /**
     * The callback runs only when the adapter is still referenced and a callback is given.
     * Otherwise nothing happens.
     */
    public void getSafeAdapter(Callback callback) {
        ChatRecyclerAdapter adapter = adapterRef.get();
        if (adapter != null && callback != null) {
            callback.call(adapter);
        }
    }

    /**
     * Call this after showSendStatus for the same bind, because the decision reads sendStatus. Any
     * status other than COMPLETED, including the initial -1, hides the label. isShow true shows
     * the darker 未读 (unread) label, and false shows the lighter 已读 (read) label.
     */
    public void showReadStatus(boolean isShow) {
        if (readStatusShow != null && canShowReadStatus) {
            if (sendStatus != COMPLETED) {
                readStatusShow.setVisibility(View.GONE);
                return;
            }
            if (isShow) {
                readStatusShow.setVisibility(View.VISIBLE);
                readStatusShow.setText("未读");
                readStatusShow.setTextColor(Color.parseColor("#636363"));
            } else {
                readStatusShow.setText("已读");
                readStatusShow.setVisibility(View.VISIBLE);
                readStatusShow.setTextColor(Color.parseColor("#A6A6A6"));
            }
        }
    }

    abstract public void onBindViewHolder(MessageBean message, int position);


    public interface Callback {
        void call(ChatRecyclerAdapter adapter);
    }

    /**
     * showRight defaults to true.
     */
    public ChatMsgOptPopWindow createChatMsgMenu(Object message, List<MsgOperationView.Item> menuItems, MsgOperationView.MsgMenuItemListener listener) {
        return createChatMsgMenu(true, message, menuItems, listener);
    }

    public ChatMsgOptPopWindow createChatMsgMenu(boolean showRight,
                                                 Object message,
                                                 List<MsgOperationView.Item> menuItems,
                                                 MsgOperationView.MsgMenuItemListener listener) {
        Context context = itemView.getContext();
        if (context == null) {
            return null;
        }
        // Only SENDING and SENDERROR block the menu; COMPLETED and the unset -1 both pass. In the
        // blocked case callers get null and must check before showing.
        if (sendStatus != COMPLETED && sendStatus != -1) {
            return null;
        }
        // autoDismiss is always true here, so a chosen action closes the popup before the listener
        // runs.
        return new ChatMsgOptPopWindow.Builder(context)
                .setMessage(message)
                .setMenuItemList(menuItems)
                .setShowRight(showRight)
                .setAutoDismiss(true)
                .setMsgMenuItemListener(listener)
                .build();
    }

    public boolean isClickAble() {
        return clickable;
    }

    public void setClickAble(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * is true uses the doctor avatar loader and false the patient one.
     */
    public void showAvatar(String avatar, boolean is) {
        //显示头像
        if (is) {
            ImageHelper.loadDoctorAvatar(avatarShow, avatar);
        } else {
            ImageHelper.loadPatientAvatar(avatarShow, avatar);
        }
    }

    /**
     * Subclasses show this instead of an action while clicks are disabled.
     */
    public void showUnAbleClickTip() {
        ToastUtils.show("你正在进行开方，暂不支持查看此类信息~");
    }


    /**
     * A null time hides the label with GONE, so rows without a timestamp take no space.
     */
    public void showTime(String time) {
        if (timeShow != null) {
            if (time != null) {
                timeShow.setVisibility(View.VISIBLE);
                timeShow.setText(time);
            } else {
                timeShow.setVisibility(View.GONE);
            }
        }
    }

    public void updateCanShowReadStatus(boolean canShow) {
        this.canShowReadStatus = canShow;
    }

}
