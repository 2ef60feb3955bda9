/*
 * Binds a voice message row in the doctor chat list. It shows the duration label, sizes the bubble
 * from the seconds value, shows or hides the recognized-text area, and switches the speaker icon
 * between a still drawable and a frame animation. onBindViewHolder runs the base bind first, fills
 * the views, and then re-installs click and long-click listeners that capture the bound
 * MessageBean. A click starts the animation and asks the adapter to play the item at its live
 * position. A long click opens a menu for speech-to-text and recall. All sizes and drawable ids
 * come from the shared Params object.
 */
package com.kw13.lib.view.vh.chat;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.popup.ChatMsgOptPopWindow;
import com.kw13.lib.view.popup.MsgOperationView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MessageRules;

public class DoctorChatVoiceVH extends BaseDoctorChatVH {
    public final LinearLayout voiceGroup;
    public final TextView voiceTime;
    public final FrameLayout voiceImage;
    public final View recorderAnim;
    public final View voiceRecognitionDivider;
    public final TextView contentShow;
    /**
     * Sizes and drawable ids are read from this reference on every bind and every animation start,
     * so later changes to its fields show up from the next bind on.
     */
    public final Params params;
    /**
     * Passed to the base holder and, on long click, to MessageRules.canOperate along with the
     * creation time and the message.
     */
    public final boolean fromSelf;
    @Nullable
    public final ChatRecyclerAdapter.OnRecognitionListener recognitionListener;
    @Nullable
    public final ChatRecyclerAdapter.OnDeleteMessageListener deleteListener;

    public DoctorChatVoiceVH(ChatRecyclerAdapter adapter, View itemView, Params params,
                             @Nullable ChatRecyclerAdapter.OnDeleteMessageListener deleteListener,
                             @Nullable ChatRecyclerAdapter.OnRecognitionListener recognitionListener,
                             boolean fromSelf) {
        super(adapter, itemView, fromSelf);
        this.params = params;
        voiceGroup = itemView.findViewById(R.id.voice_group);
        voiceTime = itemView.findViewById(R.id.voice_time);
        voiceImage = itemView.findViewById(R.id.voice_image);
        recorderAnim = itemView.findViewById(R.id.id_recorder_anim);

        voiceRecognitionDivider = itemView.findViewById(R.id.v_voice_recognition_diver);
        contentShow = itemView.findViewById(R.id.content_show);
        this.recognitionListener = recognitionListener;
        this.deleteListener = deleteListener;
        this.fromSelf = fromSelf;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MessageBean bean, final int position) {
        super.onBindViewHolder(bean, position);
        voiceGroup.setVisibility(View.VISIBLE);
        // The divider and the text area are shown only when recognitionText is available. Both are
        // switched either way, so a recycled row never keeps the previous message's transcript
        // visible. The text is set even when the views are hidden.
        voiceRecognitionDivider.setVisibility(CheckUtils.isAvailable(bean.recognitionText) ? View.VISIBLE : View.GONE);
        contentShow.setVisibility(CheckUtils.isAvailable(bean.recognitionText) ? View.VISIBLE : View.GONE);
        contentShow.setText(SafeValueUtils.getString(bean.recognitionText));
        // Seconds that are missing or unparseable leave size at 0, and the label never shows 0.
        // For example, "abc" or "0" gives 1'' and "12" gives 12''.
        int size = 0;
        try {
            size = Integer.parseInt(bean.getVoice_sec());
        } catch (Exception ignored) {
        }
        voiceTime.setText((size == 0 ? 1 : size) + "\'\'");
        updateVoiceWidth(bean.getVoice_sec());
        // Both branches set the icon background. A recycled holder that was animating for an
        // earlier message is therefore reset to the still drawable unless this message is playing.
        if (bean.isPlaying()) {
            playVoiceAnim();
        } else {
            recorderAnim.setBackgroundResource(params.defaultVoiceDrawableId);
        }
        // The listener is replaced on every bind. The position is read when the row is clicked
        // rather than taken from the bind argument, so it follows inserts and removals made after
        // binding.
        this.voiceGroup.setOnClickListener(view -> getSafeAdapter(adapter -> {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION means the holder is no longer bound to an item, so playback is skipped.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                playVoiceAnim();
                adapter.startPlayVoice(adapterPosition);
            }
        }));
        this.voiceGroup.setOnLongClickListener(v -> {
            // No menu appears unless MessageRules.canOperate accepts the creation time, message
            // and side, and both listeners are present. The long press is still consumed.
            if (MessageRules.canOperate(bean.getCreated_at(), bean, fromSelf) && deleteListener != null && recognitionListener != null) {
                List<MsgOperationView.Item> menus = new ArrayList<>();
                // Speech-to-text is offered only while the message has no recognized text yet. The
                // menu therefore holds either both items or just the recall item.
                if (!CheckUtils.isAvailable(bean.recognitionText)) {
                    menus.add(new MsgOperationView.Item("转文字", R.drawable.ic_operation_recognition, MsgOperationView.Item.recognition));
                }
                menus.add(new MsgOperationView.Item("撤回", R.drawable.ic_operation_delete, MsgOperationView.Item.delete));
                ChatMsgOptPopWindow menu = createChatMsgMenu(bean, menus, item -> {
                    if (item.tag == MsgOperationView.Item.recognition) {
                        // Passes the live adapter position read at selection time. NO_POSITION means the
                        // holder is detached from an item, so nothing is recognized.
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            recognitionListener.onRecognition(bean, adapterPosition);
                        }
                    } else {
                        deleteListener.onDelete(bean.getId());
                    }

                });
                // createChatMsgMenu can return null, in which case nothing is shown.
                if (menu != null) {
                    menu.showAbove(voiceGroup);
                }
            }
            return true;
        });
    }

    /**
     * 播放声音动画
     */
    private void playVoiceAnim() {
        // animVoiceDrawableId must name an animation-list drawable. The background is cast to
        // AnimationDrawable on the next lines, and any other drawable type throws
        // ClassCastException there.
        recorderAnim.setBackgroundResource(params.firstVoiceDrawableId);
        recorderAnim.setBackgroundResource(params.animVoiceDrawableId);
        AnimationDrawable animationDrawable = (AnimationDrawable) recorderAnim.getBackground();
        animationDrawable.start();
    }

    private void updateVoiceWidth(String voiceSec) {
        int sec = SafeValueUtils.toInt(voiceSec, 0);
        // Width grows linearly from minWidth and reaches minWidth + maxWidth at 60 seconds, with
        // no clamp beyond that. With minWidth 80 and maxWidth 120, 30 s gives 80 + 120*30/60 = 140
        // and 90 s gives 260. The fallback 0 gives minWidth.
        voiceImage.setMinimumWidth((int) (params.minWidth + (params.maxWidth * sec / 60f)));
    }

    /**
     * Holds pixel sizes as setMinimumWidth takes them, plus drawable ids. Every field stays 0
     * until the creator sets it.
     */
    public static class Params {
        public int minWidth;
        public int maxWidth;
        @DrawableRes
        public int defaultVoiceDrawableId;
        @DrawableRes
        public int animVoiceDrawableId;
        @DrawableRes
        public int firstVoiceDrawableId;
    }
}
