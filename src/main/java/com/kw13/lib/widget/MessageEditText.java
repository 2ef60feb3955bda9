/*
 * Declares a chat input box that adds nothing to AppCompatEditText. Its three constructors pass
 * straight to the parent, so it can be inflated from XML with or without a default style
 * attribute.
 */
package com.kw13.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input box of a chat message.
 */
public class MessageEditText extends AppCompatEditText {

    public MessageEditText(Context context) {
        super(context);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
