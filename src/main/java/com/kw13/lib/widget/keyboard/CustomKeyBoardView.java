/*
 * Builds an on-screen keyboard in code as rows of TextView keys inside a vertical LinearLayout,
 * using one of two layouts chosen by KeyBoardType. Letter and digit keys commit their text to the
 * InputConnection the host sets, delete removes one char before the cursor, and the hide and
 * confirm keys call their listeners. Switching type or changing the decimal-point state throws
 * away and rebuilds every key. Changes in the view's visibility are reported to the
 * KeyBoardListener together with its height.
 */
package com.kw13.lib.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlenix.utils.DisplayUtils;
import com.zenlenix.utils.KeyboardChangeListener;

/**
 * The app's own keyboard for herb search: letters (pinyin initials) or digits. Keys are written
 * to the InputConnection it is given; hide and confirm keys go to their listeners, and showing or
 * hiding is reported to the KeyBoardListener.
 */
public class CustomKeyBoardView extends LinearLayout {

    public enum KeyBoardType {
        character, number
    }

    /**
     * Each string is one row, and each char becomes one key of weight 1.
     */
    private static final String[] CHARACTER_ROWS = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
    private static final String[] NUMBER_ROWS = {"123", "456", "789"};

    /**
     * Set by the host; while it is null, typed keys and delete do nothing.
     */
    private InputConnection inputConnection;
    /**
     * Stays null until the constructor's first switchKeyBoardType call.
     */
    private KeyBoardType type;
    /**
     * Survives rebuilds and type switches, but only the number layout draws a point key.
     */
    private boolean pointEnabled = true;
    private OnDownCancelListener onDownCancelListener;
    private OnDownConfirmListener onDownConfirmListener;
    private OnKeyBoardTypeChangeListener keyBoardTypeChangeListener;
    private KeyboardChangeListener.KeyBoardListener keyBoardListener;

    public CustomKeyBoardView(Context context) {
        this(context, null);
    }

    public CustomKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        // this.type is still null here, so this first call counts as a change, but no type
        // listener can be registered yet.
        switchKeyBoardType(KeyBoardType.character);
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setOnDownCancelListener(OnDownCancelListener listener) {
        this.onDownCancelListener = listener;
    }

    public void setOnDownConfirmListener(OnDownConfirmListener listener) {
        this.onDownConfirmListener = listener;
    }

    public void setKeyBoardTypeChangeListener(OnKeyBoardTypeChangeListener listener) {
        this.keyBoardTypeChangeListener = listener;
    }

    public void setKeyBoardListener(KeyboardChangeListener.KeyBoardListener listener) {
        this.keyBoardListener = listener;
    }

    /**
     * On the number keyboard the decimal point works only for inputs that take decimals.
     */
    public void updateInputPointStateWhenNumber(boolean enabled) {
        pointEnabled = enabled;
        // The character layout has no point key, so the new state simply waits for the next number
        // build.
        if (type == KeyBoardType.number) {
            build();
        }
    }

    public void switchKeyBoardType(KeyBoardType type) {
        // Computed before the assignment so the listener hears only real changes, while the keys
        // are rebuilt even when the type is unchanged.
        boolean changed = this.type != type;
        this.type = type;
        build();
        if (changed && keyBoardTypeChangeListener != null) {
            keyBoardTypeChangeListener.onKeyBoardTypeChange(type);
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (keyBoardListener != null) {
            // Reports 0 when hidden. When shown it reports the current height, which is still 0 if
            // the view has not been laid out yet.
            keyBoardListener.onKeyboardChange(isVisible, isVisible ? getHeight() : 0);
        }
    }

    private void build() {
        // Every key view is discarded and recreated, so a reference to a key is valid only until
        // the next build.
        removeAllViews();
        if (type == KeyBoardType.number) {
            for (String row : NUMBER_ROWS) {
                LinearLayout line = addRow();
                for (char c : row.toCharArray()) {
                    addTextKey(line, String.valueOf(c));
                }
            }
            // Number rows are 1-2-3, 4-5-6 and 7-8-9, then point, 0 and delete, then ABC, hide and
            // confirm.
            LinearLayout line = addRow();
            TextView point = addTextKey(line, ".");
            // A disabled point key keeps its slot but ignores taps, and it is drawn at 40%
            // opacity.
            point.setEnabled(pointEnabled);
            point.setAlpha(pointEnabled ? 1f : 0.4f);
            addTextKey(line, "0");
            addKey(line, "删除", 1, this::delete);
            LinearLayout bottom = addRow();
            addKey(bottom, "ABC", 1, () -> switchKeyBoardType(KeyBoardType.character));
            addKey(bottom, "收起", 1, this::cancel);
            addKey(bottom, "确定", 1, this::confirm);
        } else {
            for (String row : CHARACTER_ROWS) {
                LinearLayout line = addRow();
                for (char c : row.toCharArray()) {
                    addTextKey(line, String.valueOf(c));
                }
            }
            LinearLayout bottom = addRow();
            addKey(bottom, "123", 1, () -> switchKeyBoardType(KeyBoardType.number));
            addKey(bottom, "删除", 1, this::delete);
            addKey(bottom, "收起", 1, this::cancel);
            // Weight 2 makes confirm as wide as two keys: the row's weights sum to 5, so confirm
            // gets 2/5 of the width.
            addKey(bottom, "确定", 2, this::confirm);
        }
    }

    private LinearLayout addRow() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        // Each row is 48dp high, and its keys fill that height because their height is
        // MATCH_PARENT.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(getContext(), 48)));
        return line;
    }

    private TextView addTextKey(LinearLayout line, String text) {
        return addKey(line, text, 1, () -> {
            if (inputConnection != null) {
                // A newCursorPosition of 1 puts the cursor right after the committed char.
                inputConnection.commitText(text, 1);
            }
        });
    }

    private TextView addKey(LinearLayout line, String text, int weight, Runnable action) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(v -> action.run());
        int gap = DisplayUtils.dip2px(getContext(), 3);
        // Width 0 with a weight shares the row's width among the keys by weight. The 3dp margin on
        // every side leaves a 6dp gap between neighbouring keys.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        params.setMargins(gap, gap, gap, gap);
        line.addView(key, params);
        return key;
    }

    private void delete() {
        if (inputConnection != null) {
            // Deletes one char before the cursor and none after it.
            inputConnection.deleteSurroundingText(1, 0);
        }
    }

    private void cancel() {
        if (onDownCancelListener != null) {
            onDownCancelListener.onCancel();
        }
    }

    private void confirm() {
        if (onDownConfirmListener != null) {
            onDownConfirmListener.onConfirm();
        }
    }

    public interface OnDownCancelListener {
        void onCancel();
    }

    public interface OnDownConfirmListener {
        void onConfirm();
    }

    public interface OnKeyBoardTypeChangeListener {
        void onKeyBoardTypeChange(KeyBoardType type);
    }
}
