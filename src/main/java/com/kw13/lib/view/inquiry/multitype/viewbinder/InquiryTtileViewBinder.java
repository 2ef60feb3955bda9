/*
 * Binds inquiry title items in a multi-type list to a row holding one text view. Each bind sets
 * the shown title and a long-click handler. The handler asks for confirmation, then copies the
 * item's copy text to the system clipboard as plain text and shows a toast. That copy text comes
 * from a different getter than the shown title.
 */
package com.kw13.lib.view.inquiry.multitype.viewbinder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.ToastUtils;
import com.kw13.lib.R;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.lib.view.inquiry.multitype.model.InquiryTitle;

import me.drakeet.multitype.ItemViewBinder;

public class InquiryTtileViewBinder extends ItemViewBinder<InquiryTitle, InquiryTtileViewBinder.TitleViewHolder> {

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_inquiry_maintitle,viewGroup,false);
        return new TitleViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder titleViewHolder, @NonNull InquiryTitle inquiryTitle) {
        TitleViewHolder.getTitleView(titleViewHolder).setText(inquiryTitle.getTitle());
        // The listener is replaced on every bind, so a recycled row copies the text of the item it
        // now shows.
        TitleViewHolder.getTitleView(titleViewHolder).setOnLongClickListener(v -> {
            copyToClipboard(inquiryTitle.getCopyTitle(), TitleViewHolder.getTitleView(titleViewHolder).getContext());
            // Returning true consumes the long click.
            return true;
        });
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused on every bind.
            titleView = itemView.findViewById(R.id.tv_title_show);
        }

        public static TextView getTitleView(TitleViewHolder titleViewHolder) {
            return titleViewHolder.titleView;
        }

    }

    private void copyToClipboard(String text, @NonNull Context context) {
        // The view's context must be an AppCompatActivity for this cast and its fragment manager.
        // The clipboard write runs only from the confirm dialog's click callback.
        DialogFactory.confirm(((AppCompatActivity) context).getSupportFragmentManager(), "是否复制主诉内容到剪切板", view -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastUtils.show("内容已经复制到剪切板中");
        });
    }


}
