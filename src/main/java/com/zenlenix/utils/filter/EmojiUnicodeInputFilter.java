/*
 * Strips each character that EmojiUtil counts as emoji from typed or pasted text and keeps the
 * rest in order.
 */
package com.zenlenix.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入时去掉表情符号，其余文字保留
 */
public class EmojiUnicodeInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean removed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (EmojiUtil.isEmojiChar(c)) {
                removed = true;
            } else {
                kept.append(c);
            }
        }
        // Null tells the framework to accept the source as it is; the shortened text is returned
        // only when something was dropped.
        return removed ? kept : null;
    }
}
