/*
 * Hosts a body view inflated for the caller inside its own layout's content_container, and wires
 * ok and cancel clicks. setContentResLayout must run before the view is created, since
 * onSafeViewCreated reads contentViewHolder. Until then the holder lets the caller set texts and
 * visibility on the body. Whether the body has an ok_btn decides which buttons are used, and any
 * click dismisses the dialog before calling its listener.
 */
package com.kw13.lib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.kw13.lib.R;
import com.kw13.lib.base.BaseDialogFragment;
import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.ViewUtils;

/**
 * Confirm dialog whose body is a layout of the caller's. The body is inflated by
 * setContentResLayout, so callers can fill it through contentViewHolder before showing. When the
 * body holds its own ok_btn/cancel_btn those are used; otherwise the dialog's own buttons show.
 * The body and the listeners are not kept when the system recreates the dialog, so it closes then.
 */
public class CustomConfirmDialogF extends BaseDialogFragment {

    private ContentViewHolder contentViewHolder;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.dialog_custom_confirm;
    }

    public CustomConfirmDialogF setContentResLayout(Context context, @LayoutRes int layoutRes) {
        // Inflated with no parent, so the root's own layout params are dropped; the container
        // applies its defaults when adding it.
        View content = LayoutInflater.from(context).inflate(layoutRes, null, false);
        contentViewHolder = new ContentViewHolder(content);
        return this;
    }

    public ContentViewHolder getContentViewHolder() {
        return contentViewHolder;
    }

    public void setOnOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Stores the listener that runs after a cancel click.
     */
    public void onCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // savedInstanceState is non-null only when the system recreates the dialog, which
        // separates that case from a first show.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void onSafeViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(contentView, savedInstanceState);
        ViewGroup container = contentView.findViewById(R.id.content_container);
        View body = contentViewHolder.getRootView();
        // A view can have only one parent; when the view is built again for the same instance, the
        // body leaves its old container first, or addView would throw an IllegalStateException.
        if (body.getParent() != null) {
            ((ViewGroup) body.getParent()).removeView(body);
        }
        container.addView(body);
        View okView = body.findViewById(R.id.ok_btn);
        View cancelView = body.findViewById(R.id.cancel_btn);
        // Only ok_btn decides which button set is used.
        if (okView == null) {
            okView = contentView.findViewById(R.id.dialog_ok_btn);
            cancelView = contentView.findViewById(R.id.dialog_cancel_btn);
        } else {
            // Hides the dialog's own button row, so the body's buttons are the only ones.
            contentView.findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
        }
        okView.setOnClickListener(v -> {
            dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        // Null when the body has an ok_btn but no cancel_btn, since the dialog's row is hidden in
        // that case.
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            });
        }
    }

    @Override
    public void setWindowLayout(Window window) {
        setDialogLayout(DisplayUtils.dip2px(window.getContext(), 40));
    }

    /**
     * Reaches the views of the dialog's body.
     */
    public static class ContentViewHolder {
        /**
         * The inflated body, kept for the dialog's lifetime; each call looks up views by id under
         * it.
         */
        private final View rootView;

        ContentViewHolder(View rootView) {
            this.rootView = rootView;
        }

        public View getRootView() {
            return rootView;
        }

        public void setVisible(@IdRes int id, boolean visible) {
            ViewUtils.setVisible(rootView.findViewById(id), visible);
        }

        public void setHtmlText(@IdRes int id, String html) {
            ViewUtils.setHtmlText(rootView.findViewById(id), html);
        }
    }
}
