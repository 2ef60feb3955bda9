/*
 * Shows a two-button confirmation dialog whose title and body text can be set before or after its
 * views exist. Text set early is kept in fields and applied in onSafeViewCreated; text set later
 * is written straight to the views. Each button runs its optional listener first and then
 * dismisses the dialog. The setters return the dialog so calls can be chained.
 */
package com.kw13.app.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kw13.lib.base.BaseDialogFragment;
import com.kw13.proxylib.R;

public class SendInquiryDialogF extends BaseDialogFragment {

    public String content;
    public String title;

    /**
     * Both views stay null until onSafeViewCreated runs, which is why setTitle and setContent
     * check them before writing.
     */
    public TextView titleView;
    public TextView contentView;
    public View.OnClickListener okClickListener;
    public View.OnClickListener cancelClickListener;

    @Override
    public int getContentViewLayoutResId() {
        return com.kw13.app.R.layout.dialog_inquiry_send;
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_title_show);
        contentView = view.findViewById(R.id.tv_text);

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                // Dismissal happens after the listener returns, and also when no listener was set.
                dismiss();
            }
        });
        view.findViewById(com.kw13.app.R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClickListener != null) {
                    okClickListener.onClick(v);
                }
                dismiss();
            }
        });

        // A null or empty title leaves the layout's own text in place instead of blanking it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }


    public SendInquiryDialogF setCancelKClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public SendInquiryDialogF setContent(String content) {
        this.content = content;
        // Before the view exists only the field is stored, and onSafeViewCreated applies it later.
        // Empty content is stored but never pushed, so it cannot clear text already on screen.
        if (this.contentView != null && !TextUtils.isEmpty(content)) {
            this.contentView.setText(content);
        }
        return this;
    }

    public SendInquiryDialogF setOKClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
        return this;
    }

    public SendInquiryDialogF setTitle(String title) {
        this.title = title;
        if (this.titleView != null && !TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        return this;
    }


}
