package com.zenlenix.utils.filter;

/**
 * 判断文字中是否有表情符号
 */
public class EmojiUtil {

    /**
     * True when some code point is an emoji or pictograph (surrogate pairs, dingbats, symbols,
     * variation selectors …).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (isEmojiChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A single UTF-16 unit: each half of a surrogate pair counts, so a lone half does too.
     */
    static boolean isEmojiChar(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2100 && c <= 0x27BF)
                || (c >= 0x2900 && c <= 0x297F)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || (c >= 0x3290 && c <= 0x329F)
                || (c >= 0xFE00 && c <= 0xFE0F)
                || c == 0x200D || c == 0x20E3 || c == 0x3030 || c == 0x303D
                || c == 0x00A9 || c == 0x00AE;
    }
}
