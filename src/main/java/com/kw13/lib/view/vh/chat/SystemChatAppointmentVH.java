/*
 * Shows a system appointment card with a title, a body and a note, and on tap opens the
 * appointment detail route for the message's target_id. The body is plain content, or, when
 * content_type is "json", a JSON string array joined with newlines, so ["x","y","z"] shows as
 * three lines; a null or empty array hides the body. The tap works only while isClickAble() holds;
 * otherwise the base class tip appears.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.zenlenix.app.DLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kw13.lib.R;
import com.kw13.lib.decorator.utils.IntentUtils;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SystemChatAppointmentVH extends BaseSystemChatVH {

    public View dataLayout;
    public TextView titleView, contentView, noteView;

    public SystemChatAppointmentVH(ChatRecyclerAdapter adapter, View itemView) {
        super(adapter, itemView);

        dataLayout = itemView.findViewById(R.id.data_ll);
        titleView = itemView.findViewById(R.id.title_tv);
        contentView = itemView.findViewById(R.id.content_tv);
        noteView = itemView.findViewById(R.id.note_tv);
    }

    @Override
    public void onBindViewHolder(final MessageBean message, int position) {
        titleView.setText(message.title);
        if ("json".equals(message.content_type)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> contentList = gson.fromJson(message.getContent(), type);
            // Gson returns null for a JSON null, so both a null and an empty list hide the body.
            if (contentList != null && !contentList.isEmpty()) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(contentList.get(0));
                for (int i = 1; i < contentList.size(); i++) {
                    contentView.append("\n" + contentList.get(i));
                }
            } else {
                contentView.setVisibility(View.GONE);
            }
        } else {
            // Visibility is restored here because a recycled holder may have hidden the body
            // during an earlier JSON binding.
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(message.getContent());
        }

        noteView.setText(message.note);

        dataLayout.setOnClickListener(v -> {
            if (isClickAble()) {
                // Logs the target id before navigating.
                DLog.d("SystemChatAppointmentVH", "message.target_id:" + message.target_id);
                // message is final and captured, so the tap uses the message from this binding;
                // SimpleSetArgs carries its target_id.
                IntentUtils.gotoActivity(itemView.getContext(), "patient/appointmenting/detail", new IntentUtils.SimpleSetArgs(message.target_id));
            } else {
                showUnAbleClickTip();
            }
        });
    }
}
