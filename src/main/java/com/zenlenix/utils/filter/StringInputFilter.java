/*
 * Rebuilds the full text the edit would produce from the kept prefix, the new source and the kept
 * suffix, then vetoes the whole edit with "" or accepts it with null.
 */
package com.zenlenix.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只允许数字和一个小数点，最多两位小数，数值不超过 max
 */
public class StringInputFilter implements InputFilter {

    private final float max;

    public StringInputFilter(float max) {
        this.max = max;
    }

    /**
     * Rejects the input (returns "") when the resulting text would not be such an amount.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions are checked too: removing the point from "12.5" gives "125", which must still
        // pass the max test.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        // A lone "." matches the pattern but would not parse, so it is let through while the user
        // keeps typing.
        if (!result.equals(".")) {
            try {
                if (Float.parseFloat(result) > max) {
                    return "";
                }
            } catch (NumberFormatException e) {
                return "";
            }
        }
        return null;
    }
}
