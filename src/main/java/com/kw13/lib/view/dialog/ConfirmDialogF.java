/*
 * Shows a title, a message and up to two buttons from the values stored by setParams. setParams
 * must run before the view is created, since onSafeViewCreated only reads the fields. An empty
 * title hides the title view, and an empty ok text falls back to the confirm string. Each button
 * dismisses the dialog first and then calls its listener, if one is set.
 */
package com.kw13.lib.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kw13.lib.R;
import com.kw13.lib.base.BaseDialogFragment;
import com.zenlenix.utils.DisplayUtils;

/**
 * Centered dialog with a title, a message and an ok button; the cancel button shows only when it
 * has a text. A button closes the dialog after its listener ran.
 */
public class ConfirmDialogF extends BaseDialogFragment {

    private String title;
    /**
     * A CharSequence, so spanned or styled text keeps its formatting.
     */
    private CharSequence message;
    private String cancelText;
    private String okText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_confirm;
    }

    public ConfirmDialogF setParams(String title, CharSequence message, String cancelText, String okText,
                                    View.OnClickListener okListener) {
        // Without a cancel listener, the cancel button only closes the dialog.
        return setParams(title, message, cancelText, okText, okListener, null);
    }

    public ConfirmDialogF setParams(String title, CharSequence message, String cancelText, String okText,
                                    View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.okText = okText;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);
        TextView titleView = contentView.findViewById(R.id.title_tv);
        TextView messageView = contentView.findViewById(R.id.message_tv);
        TextView cancelView = contentView.findViewById(R.id.cancel_btn);
        TextView okView = contentView.findViewById(R.id.ok_btn);
        titleView.setText(title);
        // TextUtils.isEmpty treats a null title and an empty title alike.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        okView.setText(TextUtils.isEmpty(okText) ? getString(R.string.confirm) : okText);
        // With no cancel text the button is hidden; its listener is still set below, but a hidden
        // button can't be tapped.
        if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
        }
        okView.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs.
            dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
    }

    @Override
    public void setWindowLayout(Window window) {
        // 40dp is converted to pixels for the screen's density before it is passed to
        // setDialogLayout.
        setDialogLayout(DisplayUtils.dip2px(window.getContext(), 40));
    }
}
