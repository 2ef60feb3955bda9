/*
 * Shows and hides a custom on-screen keyboard inside a given container instead of the system input
 * method. showKeyBoard connects the key view to the EditText's input connection, picks the number
 * or character layout from its input type, and slides the container in, while hideKeyBoard slides
 * it out. The container is also hidden when the activity pauses or when a DialogFragment starts
 * while the activity is resumed. Reports from the key view come back through onKeyboardChange and
 * go to a single NoBindKeyboardChangeListener.
 */
package com.kw13.lib.widget.keyboard;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenlenix.utils.KeyboardChangeListener;
import com.zenlenix.utils.ViewUtils;
import com.kw13.lib.R;
import com.kw13.lib.base.BusinessActivity;

/**
 * 输入框键盘代理, 不通过Activity控制键盘的显隐
 */
public class NoBindKeyboardDelegate implements LifecycleObserver, KeyboardChangeListener.KeyBoardListener {
    @NonNull
    public BusinessActivity activity;
    /**
     * 输入键盘布局
     */
    @NonNull
    public final CustomKeyBoardView keyBoardView;
    /**
     * Optional view with id keyboard_hide, null when the container lacks it and checked before
     * each use; showKeyBoard shows it only for number input.
     */
    public View hideView;
    public View container;
    public int originalSoftInputMode;
    /**
     * A single listener, replaced on each setKeyBoardListener call.
     */
    public NoBindKeyboardChangeListener changeListener;
    /**
     * Decided once in the constructor; when true, open and close slide the container by its bottom
     * margin, otherwise they just toggle its visibility.
     */
    public boolean isMarginLayout = false;

    public NoBindKeyboardDelegate(BusinessActivity activity, View container) {
        this.activity = activity;
        this.container = container;
        keyBoardView = container.findViewById(R.id.keyboard_view);
        hideView = container.findViewById(R.id.keyboard_hide);

        originalSoftInputMode = activity.getWindow().getAttributes().softInputMode;
        // Starts in the character layout until showKeyBoard picks one.
        keyBoardView.switchKeyBoardType(CustomKeyBoardView.KeyBoardType.character);

        isMarginLayout = this.container.getLayoutParams() != null &&
                this.container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams;

        // As a lifecycle observer, onPause runs on the activity's ON_PAUSE and hides the custom
        // keyboard; the fragment callbacks are registered recursively, so nested fragments are
        // watched too.
        activity.getLifecycle().addObserver(this);
        //fragment生命周期添加
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);

        if (hideView != null) {
            hideView.setOnClickListener(v -> hideKeyboardView());
        }

        // A down-cancel from the key view hides the container the same way hideView does.
        keyBoardView.setOnDownCancelListener(this::hideKeyboardView);
    }

    public final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

        @Override
        public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
            // Only a DialogFragment that starts while the activity is resumed triggers this; one
            // started before resume leaves the keyboard alone.
            if (f instanceof DialogFragment && isHostResumed()) {
                //dialog显示的时候，自动执行onPause回调
                //弹窗的时候，自动关闭键盘
                onPause();
            }
        }

        private boolean isHostResumed() {
            return activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
    };

    //显示键盘容器
    private void showKeyboardView() {
        // Returning when already visible avoids replaying the slide-in on repeated showKeyBoard
        // calls, such as when focus moves between fields.
        if (container.getVisibility() == View.VISIBLE) {
            return;
        }

        animateContainer(true);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        hideKeyboardView();
    }

    /**
     * 自定义键盘是否正在显示
     */
    public boolean isShowing() {
        return ViewUtils.isVisiable(container);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (changeListener != null) {
            // Show reports are forwarded as shown only while the container is visible; hide
            // reports always pass false.
            changeListener.onKeyBoardShownChanged(isShow && isShowing(), keyboardHeight);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        hideKeyBoard();
    }

    public void setKeyBoardListener(NoBindKeyboardChangeListener changeListener) {
        this.changeListener = changeListener;
        // Also registers this delegate with the key view so its reports come back through
        // onKeyboardChange; passing null clears the outer listener but keeps that registration.
        keyBoardView.setKeyBoardListener(this);
    }

    /**
     * 键盘模式切换监听，切换到数字及字母模式触发
     *
     * @param listener 监听器
     */
    public void setKeyBoardTypeChangedListener(CustomKeyBoardView.OnKeyBoardTypeChangeListener listener) {
        keyBoardView.setKeyBoardTypeChangeListener(listener);
    }

    /**
     * 键盘确认回调
     *
     * @param downConfirmListener 回调
     */
    public void setKeyboardConfirmListener(CustomKeyBoardView.OnDownConfirmListener downConfirmListener) {
        keyBoardView.setOnDownConfirmListener(downConfirmListener);
    }

    public void showKeyBoard(EditText ev) {
        int inputType = ev.getInputType();
        try {
            ev.getTag().toString();
        } catch (Exception e) {
        }
        // The key view types into ev through the connection ev creates, so input reaches this
        // field without the system keyboard.
        InputConnection ic = ev.onCreateInputConnection(new EditorInfo());
        keyBoardView.setInputConnection(ic);
        CustomKeyBoardView.KeyBoardType keyboardType = CustomKeyBoardView.KeyBoardType.character;
        if (hideView != null) {
            hideView.setVisibility(View.GONE);
        }
        // Matches exact values only: TYPE_CLASS_NUMBER 2, TYPE_CLASS_PHONE 3,
        // TYPE_NUMBER_FLAG_DECIMAL 8192 or 2|8192 = 8194; a number field with further flags, such
        // as signed, gets the character layout.
        if (InputType.TYPE_CLASS_NUMBER == inputType || InputType.TYPE_CLASS_PHONE == inputType ||
                InputType.TYPE_NUMBER_FLAG_DECIMAL == inputType || (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL) == inputType) {
            keyboardType = CustomKeyBoardView.KeyBoardType.number;
            if (hideView != null) {
                hideView.setVisibility(View.VISIBLE);
            }
            //更新状态
            keyBoardView.updateInputPointStateWhenNumber(inputType >= InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        //显示容器
        showKeyboardView();
        //切换数字键盘
        keyBoardView.switchKeyBoardType(keyboardType);
    }

    //隐藏键盘
    private void hideKeyboardView() {
        // Already gone means already hidden, so no slide-out runs.
        if (container.getVisibility() == View.GONE) {
            return;
        }

        animateContainer(false);
    }

    //动画展示
    private void animateContainer(boolean open) {
        if (isMarginLayout) {
            // Uses the container's last measured height: opening moves the bottom margin from
            // minus that height to 0 and closing does the reverse, so 600 px slides from -600 to 0
            // over 100 ms.
            int vh = container.getMeasuredHeight();

            ValueAnimator animator = null;
            if (open) {
                animator = ValueAnimator.ofInt(-vh, 0);
            } else {
                animator = ValueAnimator.ofInt(0, -vh);
            }

            animator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                // The params are fetched on every frame and the margin is written in place, so
                // requestLayout is needed to apply it.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                layoutParams.bottomMargin = value;
                //动画更新
                container.requestLayout();
            });

            animator.setDuration(100);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible before the first frame when opening and gone only after the
                    // last frame when closing, so the container shows for the whole slide.
                    if (open) {
                        ViewUtils.setVisible(NoBindKeyboardDelegate.this.container, true);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!open) {
                        ViewUtils.setVisible(NoBindKeyboardDelegate.this.container, false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animator.start();
        } else {
            // Without margin params the container is shown or hidden at once, with no animation.
            ViewUtils.setVisible(container, open);
        }
    }

    public interface NoBindKeyboardChangeListener {
        void onKeyBoardShownChanged(boolean isShow, int keyboardHeight);
    }
}
