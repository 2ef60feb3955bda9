/*
 * Shared binding for patient form cards: it sets the title and body, then a tap handler on the
 * body that either shows the unclickable tip or calls openForm with target_id as a string.
 * Subclasses decide only where that id goes, so the clickability check lives in one place.
 */
package com.kw13.lib.view.vh.chat;

import android.view.View;
import android.widget.TextView;

import com.kw13.lib.R;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;

/**
 * A form the patient sent (title and summary); a tap opens it by its id (target_id) unless the
 * chat is not clickable.
 */
public abstract class PatientChatFormVH extends BasePatientChatVH {

    public TextView titleView;
    public TextView contentShow;

    public PatientChatFormVH(ChatRecyclerAdapter adapter, View itemView, boolean showStatus) {
        super(adapter, itemView, showStatus);
        titleView = itemView.findViewById(R.id.title_tv);
        contentShow = itemView.findViewById(R.id.content_show);
    }

    /**
     * Called only from the tap handler, after isClickAble() has returned true.
     */
    protected abstract void openForm(String id);

    @Override
    public void onPatientBindViewHolder(MessageBean message, int position) {
        titleView.setText(message.title);
        contentShow.setText(BaseSystemChatVH.contentOf(message));
        contentShow.setOnClickListener(v -> {
            if (!isClickAble()) {
                showUnAbleClickTip();
            } else {
                openForm(String.valueOf(message.target_id));
            }
        });
    }
}
