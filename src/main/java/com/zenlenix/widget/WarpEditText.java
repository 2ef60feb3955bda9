/*
 * Edit text whose input connection is built as usual and then has its no-enter-action flag
 * cleared.
 */
package com.zenlenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可以换行显示的输入框：多行时软键盘仍显示 imeOptions 的动作键（完成、下一项），而不是回车
 */
public class WarpEditText extends AppCompatEditText {

    public WarpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Multi-line text views set IME_FLAG_NO_ENTER_ACTION, which makes the keyboard show Enter;
        // clearing it after super restores the imeOptions action key.
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
