/*
 * The constructor sizes a stock close icon and adds a text watcher; the watcher, focus changes and
 * the constructor all call updateClearIcon, which puts the icon in the end compound slot only
 * while the field is focused and holds text. onTouchEvent reads that same slot, so the tap area
 * works only while the icon is shown.
 */
package com.zenlenix.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获得焦点且有内容时在末尾显示清除图标，点击图标清空内容
 */
public class ClearableAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private final Drawable clearDrawable;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The icon is a square 1.2 times the text size, e.g. 48 px for 40 px text; setBounds
            // is needed because setCompoundDrawablesRelative uses the drawable's own bounds.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The start, top and bottom drawables are passed back unchanged, so only the end slot is
        // touched.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /**
     * A tap on the shown clear icon empties the text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // In right-to-left layouts the end slot sits on the left, so the tap area is measured
            // from the left padding.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            boolean onIcon = rtl
                    ? x <= getPaddingLeft() + end.getBounds().width()
                    : x >= getWidth() - getPaddingRight() - end.getBounds().width();
            if (onIcon) {
                // Emptying the text fires the watcher, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
