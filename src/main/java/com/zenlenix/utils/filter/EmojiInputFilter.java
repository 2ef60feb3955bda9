package com.zenlenix.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度并拒绝含表情符号的输入
 */
public class EmojiInputFilter extends InputFilter.LengthFilter {

    public EmojiInputFilter(int maxLength) {
        super(maxLength);
    }

    /**
     * Input holding an emoji is dropped whole; other input is cut to the length limit.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (EmojiUtil.containsEmoji(source.subSequence(start, end).toString())) {
            return "";
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
