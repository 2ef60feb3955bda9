/*
 * Tracks which keyboard is open (system, custom or none) by listening to both the system keyboard
 * detector and a NoBindKeyboardDelegate. It publishes that in stateLiveData, along with an
 * open/closed flag in openStateLiveData. bind must run before the show and switch methods, since
 * they post work through switchBtnText. The switch button flips between the two keyboards after a
 * 100 ms delay, hiding one before the other is shown, and the button text follows the state.
 */
package com.kw13.lib.widget.keyboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenlenix.utils.KeyboardChangeListener;
import com.zenlenix.utils.SoftInputUtils;
import com.zenlenix.utils.ViewUtils;
import com.kw13.lib.databinding.livedata.ThrottleLiveData;

/**
 * 不强绑定键盘切换管理
 */

public class NoBindKeyBoardSwitchManager {
    public View switchBtnView;
    public TextView switchBtnText;
    /**
     * Set to true or false on every show or hide report from either keyboard, so it holds
     * whichever reported last.
     */
    public ThrottleLiveData<Boolean> openStateLiveData;
    public MutableLiveData<KeyBoardState> stateLiveData;
    public KeyboardChangeListener keyboardChangeListener;
    public NoBindKeyboardDelegate keyboardDelegate;
    public NoBindSwitchKeyBoardListener switchListener;
    public Activity activity;
    /**
     * Main-thread handler used only by switchKeyBoard, so clearing its queue there drops only
     * earlier pending switches.
     */
    public Handler handler;

    /**
     * Activity需实现{@link LifecycleOwner}
     */
    public NoBindKeyBoardSwitchManager(Activity context, NoBindKeyboardDelegate keyboardDelegate) {
        this.activity = context;
        this.keyboardDelegate = keyboardDelegate;
        this.stateLiveData = new MutableLiveData<>();
        this.openStateLiveData = new ThrottleLiveData<>(250L);
        // Starts as none; setValue needs the main thread, so the manager must be built there.
        this.stateLiveData.setValue(KeyBoardState.none);
        this.handler = new Handler(Looper.getMainLooper());
        this.keyboardChangeListener = new KeyboardChangeListener(context);
    }

    /**
     * In state none the text is left as it was.
     */
    private void updateSwitchText() {
        if (stateLiveData.getValue() == KeyBoardState.custom) {
            switchBtnText.setText("切换至系统键盘");
        } else if (stateLiveData.getValue() == KeyBoardState.system) {
            switchBtnText.setText("切换至专用键盘");
        }
    }

    public KeyBoardState getState() {
        return stateLiveData.getValue();
    }

    /**
     * @param switchBtnView  切换键盘按钮容器层
     * @param switchBtnText  切换键盘文字
     */
    public void bind(View switchBtnView, TextView switchBtnText) {
        this.switchBtnView = switchBtnView;
        this.switchBtnText = switchBtnText;
        bindKeyBoardListener();
        //文字绑定
        stateLiveData.observe((LifecycleOwner) activity, state -> {
            updateSwitchText();
        });

        //切换按钮绑定
        switchBtnText.setOnClickListener(v -> switchKeyBoard());
    }

    /**
     * Callable alone only after switchBtnText is set, since both hide branches post to it.
     */
    public void bindKeyBoardListener() {
        keyboardChangeListener.setKeyBoardListener((isShow, keyboardHeight) -> {
            if (isShow) {
                stateLiveData.setValue(KeyBoardState.system);
            } else {
                // When the system keyboard closes, the check is deferred to a later message so a
                // custom keyboard opened during the switch is seen as showing; otherwise the state
                // becomes none.
                switchBtnText.post(() -> {
                    //延迟检测键盘情况
                    if (keyboardDelegate.isShowing()) {
                        stateLiveData.setValue(KeyBoardState.custom);
                    } else {
                        stateLiveData.setValue(KeyBoardState.none);
                    }
                });
            }

            openStateLiveData.setValue(isShow);
        });
        keyboardDelegate.setKeyBoardListener((isShow, keyboardHeight) -> {
            if (isShow) {
                stateLiveData.setValue(KeyBoardState.custom);
            } else {
                switchBtnText.post(() -> {
                    // A custom keyboard closing does not overwrite system, so if the system
                    // keyboard has already reported open the state stays system.
                    if (KeyBoardState.system != stateLiveData.getValue()) {
                        stateLiveData.setValue(KeyBoardState.none);
                    }
                });
            }

            openStateLiveData.setValue(isShow);
        });

    }

    public void hideKeyBord() {
       showKeyBord(KeyBoardState.none);
    }

    public void observerKeyBoard(LifecycleOwner owner, Observer<KeyBoardState> observer) {
        stateLiveData.observe(owner, observer);
    }

    public void observerKeyBoardOpenState(LifecycleOwner owner, Observer<Boolean> observer) {
        openStateLiveData.observe(owner, observer);
    }

    public void setSwitchKeyBoardListener(NoBindSwitchKeyBoardListener listener) {
        switchListener = listener;
    }

    public void showKeyBord(EditText ev, KeyBoardState type) {
        // The new keyboard is shown 200 ms later when it differs from the current state and 50 ms
        // later when it is the same; none shows nothing and ignores the delay.
        long delay = type != getState() ? 200 : 50;
        if (type == KeyBoardState.custom) {
            //自定义键盘
            View view = activity.getCurrentFocus();
            //隐藏系统键盘
            if (view instanceof EditText) {
                SoftInputUtils.hideSoftInput((EditText) view);
            }

            switchBtnText.postDelayed(() -> keyboardDelegate.showKeyBoard(ev), delay);
        } else if (type == KeyBoardState.system) {
            //系统键盘
            keyboardDelegate.hideKeyBoard();
            ev.requestFocus();
            switchBtnText.postDelayed(() -> {
                SoftInputUtils.showSoftInput(ev);
            }, delay);
        } else {
            // For none, only the keyboard the state marks as open is hidden; any state other than
            // custom hides the system soft input.
            if (stateLiveData.getValue() == KeyBoardState.custom) {
                //自定义键盘
                keyboardDelegate.hideKeyBoard();
            } else {
                //系统键盘捕获
                SoftInputUtils.hideSoftInputNoDelay(activity);
            }
        }
    }

    public void showSwitchBtn(boolean visible) {
        if (switchBtnView != null) {
            ViewUtils.setVisible(switchBtnView, visible);
        }

        // switchBtnText is not null-checked, so bind must have run first.
        ViewUtils.setVisible(switchBtnText, visible);
    }

    /**
     * In state none the delayed task does nothing, so the button only flips an open keyboard; the
     * listener hears the target state as soon as the show is requested, before its delayed show
     * runs.
     */
    public void switchKeyBoard() {
        //移除全部回调，防止二次执行
        handler.removeCallbacksAndMessages(null);
        //延迟执行，处理键盘关闭的偶然时序问题
        handler.postDelayed(() -> {
            //切换键盘
            if (stateLiveData.getValue() == KeyBoardState.custom) {
                //当前是自定义键盘，切换到系统键盘
                showKeyBord(KeyBoardState.system);
                if (switchListener != null) {
                    switchListener.onSwitchKeyBoard(KeyBoardState.system);
                }
            } else if (stateLiveData.getValue() == KeyBoardState.system) {
                //当前是系统键盘，切换到自定义键盘
                showKeyBord(KeyBoardState.custom);
                if (switchListener != null) {
                    switchListener.onSwitchKeyBoard(KeyBoardState.custom);
                }
            }
        }, 100);//0的时候，点更换键盘的时候，有时候键盘是关闭的，延时稍延时解决这个问题
    }

    /**
     * Clears both listeners; observers added through bind and the observer methods stay until
     * their lifecycle ends.
     */
    public void unbindKeyBoardListener() {
        keyboardChangeListener.setKeyBoardListener(null);
        keyboardDelegate.setKeyBoardListener(null);
    }

    /**
     * Acts only when the focused view is an EditText; otherwise nothing happens, hideKeyBord
     * included.
     */
    public void showKeyBord(KeyBoardState type) {
        View view = activity.getCurrentFocus();
        if (view instanceof EditText) {
            showKeyBord((EditText) view, type);
        }
    }

    /**
     * 切换键盘回调
     */
    public interface NoBindSwitchKeyBoardListener {
        void onSwitchKeyBoard(KeyBoardState state);
    }
}
