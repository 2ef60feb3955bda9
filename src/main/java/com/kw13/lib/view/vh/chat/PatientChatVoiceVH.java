/*
 * Binds a voice message: a tappable bubble that starts playback through the adapter, a duration
 * label, a bubble width that grows with the duration, and an optional line of recognized text
 * under a divider. A long press on a message without recognized text offers a single menu item;
 * choosing it asks the adapter to show loading and translate the voice, then tells the recognition
 * listener. Drawables and widths come from the Params object given at construction. startVoiceAnim
 * requires animVoiceDrawableId to be an animation drawable, because it casts the background.
 */
package com.kw13.lib.view.vh.chat;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.popup.ChatMsgOptPopWindow;
import com.kw13.lib.view.popup.MsgOperationView;

import java.util.Collections;

public class PatientChatVoiceVH extends BasePatientChatVH {
    public final ChatRecyclerAdapter.OnRecognitionListener recognitionListener;
    public final LinearLayout voiceGroup;
    public final Params params;
    public final TextView voiceTime;

    public final FrameLayout voiceImage;

    public final View recorderAnim;
    public final TextView recognitionText;
    public final View recognitionDivider;

    public PatientChatVoiceVH(ChatRecyclerAdapter adapter, View itemView, Params params,
                              ChatRecyclerAdapter.OnRecognitionListener recognitionListener,
                              boolean showStatus) {
        super(adapter, itemView, showStatus);
        this.params = params;
        voiceGroup = itemView.findViewById(R.id.voice_group);
        voiceTime = itemView.findViewById(R.id.voice_time);
        voiceImage = itemView.findViewById(R.id.voice_image);
        recorderAnim = itemView.findViewById(R.id.id_recorder_anim);
        this.recognitionListener = recognitionListener;
        recognitionDivider = itemView.findViewById(R.id.v_voice_recognition_diver);
        recognitionText = itemView.findViewById(R.id.content_show);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPatientBindViewHolder(final MessageBean message, final int position) {
        voiceGroup.setVisibility(View.VISIBLE);
        // The divider and text are shown only when recognized text exists, and they are reset on
        // each bind so a recycled holder drops the previous message's state.
        recognitionDivider.setVisibility(CheckUtils.isAvailable(message.recognitionText) ? View.VISIBLE:View.GONE);
        recognitionText.setVisibility(CheckUtils.isAvailable(message.recognitionText) ? View.VISIBLE:View.GONE);
        recognitionText.setText(SafeValueUtils.getString(message.recognitionText));
        // Runs after the defaults above, so a translation in progress overrides the hidden state.
        getSafeAdapter(chatRecyclerAdapter -> {
            // While the text is fetched, its place shows the progress.
            if (chatRecyclerAdapter.isVoiceTranslating(message)) {
                recognitionDivider.setVisibility(View.VISIBLE);
                recognitionText.setVisibility(View.VISIBLE);
                recognitionText.setText("正在转换…");
            }
        });
        voiceGroup.setOnClickListener(v -> getSafeAdapter(chatRecyclerAdapter -> {
            int adapterPosition = getAdapterPosition();
            // A holder that is not attached reports NO_POSITION, and the tap is then ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                startVoiceAnim();
                chatRecyclerAdapter.startPlayVoice(adapterPosition);
            }
        }));

        // Returns true even when no menu is shown, so the long press is always consumed.
        voiceGroup.setOnLongClickListener(v -> {
            if (!CheckUtils.isAvailable(message.recognitionText)) {
                MsgOperationView.Item itemVoice = new MsgOperationView.Item("转文字", R.drawable.ic_operation_recognition, MsgOperationView.Item.recognition);//音频转换文字
                // The menu has one item, so the callback does not check which item was chosen.
                ChatMsgOptPopWindow popWindow = createChatMsgMenu(message, Collections.singletonList(itemVoice), (item) -> {
                            getSafeAdapter(chatRecyclerAdapter -> {
                                        chatRecyclerAdapter.showLoadingProgress();
                                        // The adapter receives the message sequence and the
                                        // holder's current position.
                                        chatRecyclerAdapter.setVoiceTranslateText(message.getSequence(),getAdapterPosition());
                                    }
                            );
                            if (recognitionListener != null) {
                                recognitionListener.onClick(getAdapterPosition(), PatientChatVoiceVH.this,
                                        message);
                            }
                        }
                );
                if (null != popWindow) {
                    popWindow.showAbove(voiceGroup);
                }
            }
            return true;
        });

        // A parse failure keeps 1 and zero becomes 1, so "0" and "abc" both show 1'' while "12"
        // shows 12''.
        int showCnt = 1;//时长最少显示1
        try {
            showCnt = Integer.parseInt(message.getVoice_sec());
            if (showCnt == 0) showCnt = 1;
        } catch (Exception e) {
        }
        voiceTime.setText(showCnt + "''");

        // Width uses its own parse, in which a bad value counts as 0 and gives minWidth.
        updateWidth(message.getVoice_sec());

        // The background is set in both cases, replacing any animation left from the item this
        // holder showed before.
        if (message.isPlaying()) {
            startVoiceAnim();
        } else {
            recorderAnim.setBackgroundResource(params.defaultVoiceDrawableId);
        }
    }

    private void startVoiceAnim() {
        recorderAnim.setBackgroundResource(params.firstVoiceDrawableId);
        recorderAnim.setBackgroundResource(params.animVoiceDrawableId);

        // The cast needs the drawable set just above to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) recorderAnim.getBackground();
        animationDrawable.start();
    }

    private void updateWidth(String seconds) {
        int sec = SafeValueUtils.toInt(seconds, 0);
        // For example, minWidth 100, maxWidth 200 and 30 seconds give 100 + 200 * 30 / 60 = 200;
        // there is no cap, so 120 seconds gives 500.
        voiceImage.setMinimumWidth((int) (params.minWidth + params.maxWidth * sec / 60f));
    }

    /**
     * Plain holder of drawable resources and width bounds; the caller fills in the fields before
     * passing it to the constructor.
     */
    public static class Params {
        @DrawableRes
        public int firstVoiceDrawableId;
        @DrawableRes
        public int animVoiceDrawableId;
        @DrawableRes
        public int defaultVoiceDrawableId;
        public int minWidth;
        public int maxWidth;
    }
}
