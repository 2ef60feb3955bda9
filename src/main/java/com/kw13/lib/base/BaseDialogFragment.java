package com.kw13.lib.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlenix.app.FragmentDialogException;
import com.zenlenix.network.KwLifecycleObserver;
import com.zenlenix.utils.SoftInputUtils;

/**
 * 通用弹窗基类: the content comes from getContentViewLayoutResId (bound with ButterKnife); the
 * onSafe* hooks run inside the matching lifecycle call; onOpen runs each time the dialog shows.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public View contentView;
    public Unbinder unbinder;
    public KwLifecycleObserver netLifecycleObserver;
    /** The page name for event tracking, when it is not the class's simple name. */
    public String buriedName;
    /** Whether the keyboard is hidden once the dialog is dismissed. */
    private boolean hideSoftInput = true;
    private DialogInterface.OnDismissListener onDismissListener;

    public abstract int getContentViewLayoutResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netLifecycleObserver = new KwLifecycleObserver(this);
        setDialogStyle();
        onSafeCreate(savedInstanceState);
    }

    /** Network streams bound to this dialog's lifecycle; made in onCreate. */
    public KwLifecycleObserver getNetLifecycleObserver() {
        return netLifecycleObserver;
    }

    /** The host activity's loading dialog. */
    public void showLoading() {
        if (getActivity() instanceof BusinessActivity) {
            ((BusinessActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BusinessActivity) {
            ((BusinessActivity) getActivity()).hideLoading();
        }
    }

    /** Called from onCreate; subclasses call setStyle here. */
    public void setDialogStyle() {
    }

    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = onSafeCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onSafeViewCreated(view, savedInstanceState);
    }

    public void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            setWindowLayout(getDialog().getWindow());
        }
        onOpen();
    }

    /** Each time the dialog is shown. */
    public void onOpen() {
    }

    /** Size and place of the dialog's window; called each time it shows. */
    public void setWindowLayout(Window window) {
    }

    /**
     * The dialog spans the screen width less margin pixels on each side.
     */
    public void setDialogLayout(int margin) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            int width = getResources().getDisplayMetrics().widthPixels - 2 * margin;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Whether the dialog is on screen now. */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean getHideSoftInput() {
        return hideSoftInput;
    }

    public void setHideSoftInput(boolean hideSoftInput) {
        this.hideSoftInput = hideSoftInput;
    }

    /** Told after the dialog is dismissed. */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        onSafeDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public void onSafeDestroyView() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            onSafeDismiss(dialog);
            if (hideSoftInput) {
                SoftInputUtils.hideSoftInput(getActivity());
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
        } catch (IllegalStateException e) {
            throw new FragmentDialogException("onDismiss", e);
        }
    }

    public void onSafeDismiss(DialogInterface dialog) {
    }
}
