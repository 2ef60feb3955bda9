/*
 * Binds a voice message row on the doctor service side. It shows or hides the recognized-text
 * area, re-installs click and long-click listeners that capture the bound MessageBean, and then
 * sets the duration label, the bubble width and the speaker icon. A click starts the frame
 * animation and asks the adapter to play the item at its live position. A long click offers
 * speech-to-text and recall when MessageRules.canOperate accepts the creation time and both
 * listeners exist. Sizes and drawable ids come from the shared Params.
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

public class DoctorServiceVoiceVH extends BaseDoctorServiceVH {

    public final LinearLayout voiceGroup;
    public final TextView voiceTime;
    public final FrameLayout voiceImage;
    public final View recorderAnim;
    public final View recognitionDivider;
    public final TextView contentShow;
    public final Params params;
    @Nullable
    public final ChatRecyclerAdapter.OnRecognitionListener recognitionListener;
    @Nullable
    public final ChatRecyclerAdapter.OnDeleteMessageListener deleteListener;

    public DoctorServiceVoiceVH(ChatRecyclerAdapter adapter, View itemView,
                                Params params,
                                @Nullable ChatRecyclerAdapter.OnDeleteMessageListener deleteListener,
                                @Nullable ChatRecyclerAdapter.OnRecognitionListener recognitionListener) {
        super(adapter, itemView);
        this.params = params;
        voiceGroup = itemView.findViewById(R.id.voice_group);
        voiceTime = itemView.findViewById(R.id.voice_time);
        voiceImage = itemView.findViewById(R.id.voice_image);
        recorderAnim = itemView.findViewById(R.id.id_recorder_anim);
        recognitionDivider = itemView.findViewById(R.id.v_voice_recognition_diver);
        contentShow = itemView.findViewById(R.id.content_show);
        this.recognitionListener = recognitionListener;
        this.deleteListener = deleteListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MessageBean bean, final int position) {
        voiceGroup.setVisibility(View.VISIBLE);
        // Shown only when recognitionText is available and switched both ways on every bind, so a
        // recycled row does not keep an earlier transcript visible.
        recognitionDivider.setVisibility(CheckUtils.isAvailable(bean.recognitionText) ? View.VISIBLE : View.GONE);
        contentShow.setVisibility(CheckUtils.isAvailable(bean.recognitionText) ? View.VISIBLE : View.GONE);
        contentShow.setText(SafeValueUtils.getString(bean.recognitionText));

        // The position is read at click time rather than taken from the bind argument, which can
        // be out of date after inserts or removals.
        this.voiceGroup.setOnClickListener(view -> getSafeAdapter(adapter -> {
            int adapterPosition = getAdapterPosition();
            // Read at click time. NO_POSITION means the holder is detached from an item, so nothing plays.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                playVoiceAnim();
                adapter.startPlayVoice(adapterPosition);
            }
        }));

        this.voiceGroup.setOnLongClickListener(v -> {
            // Only the creation time is checked here. Without both listeners no menu shows, but
            // the press is still consumed.
            if (MessageRules.canOperate(bean.getCreated_at()) && deleteListener != null && recognitionListener != null) {
                List<MsgOperationView.Item> menus = new ArrayList<>();
                // Speech-to-text is offered only while no recognized text exists. Afterwards,
                // recall is the single entry.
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
                        // Recall needs only the message id, not the adapter position.
                        deleteListener.onDelete(bean.getId());
                    }
                });
                // A null return from createChatMsgMenu means nothing is shown.
                if (menu != null) {
                    menu.showAbove(voiceGroup);
                }
            }
            return true;
        });

        // A missing or unparseable value leaves 0, and 0 is shown as 1''. For example, "7" gives
        // 7'' and "" gives 1''.
        int size = 0;
        try {
            size = Integer.parseInt(bean.getVoice_sec());
        } catch (Exception ignored) {
        }
        voiceTime.setText((size == 0 ? 1 : size) + "\'\'");
        updateVoiceWidth(bean.getVoice_sec());

        // Both branches set the background, so a recycled holder that was animating for another
        // message returns to the still drawable.
        if (bean.isPlaying()) {
            playVoiceAnim();
        } else {
            recorderAnim.setBackgroundResource(params.defaultVoiceDrawableId);
        }
    }

    /**
     * 播放声音动画
     */
    private void playVoiceAnim() {
        // animVoiceDrawableId must name an animation-list drawable, because the background is cast
        // to AnimationDrawable right after. Any other type throws ClassCastException.
        recorderAnim.setBackgroundResource(params.firstVoiceDrawableId);
        recorderAnim.setBackgroundResource(params.animVoiceDrawableId);
        AnimationDrawable animationDrawable = (AnimationDrawable) recorderAnim.getBackground();
        animationDrawable.start();
    }

    private void updateVoiceWidth(String voiceSec) {
        int sec = SafeValueUtils.toInt(voiceSec, 0);
        // With minWidth 60 and maxWidth 180, 20 s gives 60 + 180*20/60 = 120 and 0 s gives 60.
        // Values above 60 s go past minWidth + maxWidth because nothing clamps them.
        voiceImage.setMinimumWidth((int) (params.minWidth + (params.maxWidth * sec / 60f)));
    }

    /**
     * Pixel sizes for setMinimumWidth and drawable ids. All fields are 0 until the creator assigns
     * them.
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
