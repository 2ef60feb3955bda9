/*
 * Turns loosely typed values such as numbers, text, TextViews, LiveData and lists into plain
 * values without throwing. Text always comes from getString, so null reads as "". The numeric
 * converters take a Number directly and parse anything else from its trimmed text, giving a
 * default when parsing fails.
 */
package com.zenlenix.utils;

import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.zenlenix.utils.lang.CheckUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 取值时不返回 null、解析失败时返回默认值的工具
 */
public class SafeValueUtils {

    /**
     * A TextView gives its text; null gives "".
     */
    public static String getString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof TextView) {
            CharSequence text = ((TextView) value).getText();
            return text == null ? "" : text.toString();
        }
        return value.toString();
    }

    /**
     * Falls back to defaultValue when the value's text fails the CheckUtils test.
     */
    public static String getString(Object value, String defaultValue) {
        String str = getString(value);
        // What counts as usable text is decided by CheckUtils.isAvailable alone.
        return CheckUtils.isAvailable(str) ? str : defaultValue;
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    /**
     * Text like "12.8" is read as a number and cut to 12; anything unreadable gives defaultValue.
     */
    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // intValue narrows, so a Long above the int range keeps only its low 32 bits, and a
            // Double is cut toward zero.
            return ((Number) value).intValue();
        }
        String str = getString(value).trim();
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            try {
                // Casting a double outside the int range clamps to Integer.MAX_VALUE or MIN_VALUE;
                // the text "NaN" gives 0.
                return (int) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // There is no default parameter: null, "" or unreadable text all give 0.
        String str = getString(value).trim();
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str);
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            // A null value becomes "", which fails to parse and gives defaultValue.
            return Float.parseFloat(getString(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(getString(value).trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * True for Boolean.TRUE, the text "true" (any case) and non-zero numbers or numeric text.
     */
    public static boolean toBool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero value counts, including fractions such as 0.2.
            return Math.abs(((Number) value).doubleValue()) > 0;
        }
        String str = getString(value).trim();
        if ("true".equalsIgnoreCase(str)) {
            return true;
        }
        return Math.abs(toDouble(str)) > 0;
    }

    public static <T> T getValue(LiveData<T> liveData, T defaultValue) {
        // Both a null LiveData and a LiveData holding null give the default.
        if (liveData == null || liveData.getValue() == null) {
            return defaultValue;
        }
        return liveData.getValue();
    }

    public static boolean getBool(LiveData<Boolean> liveData) {
        return getValue(liveData, false);
    }

    public static int getInt(LiveData<Integer> liveData) {
        return getValue(liveData, 0);
    }

    public static long getLong(LiveData<Long> liveData) {
        return getValue(liveData, 0L);
    }

    /**
     * Never null: an ArrayList comes back as it is, another list as an ArrayList copy, null as an
     * empty list.
     */
    public static <T> ArrayList<T> getList(List<T> list) {
        if (list instanceof ArrayList) {
            // The same list object is returned, so changes through the result change the caller's
            // list; other list types are copied.
            return (ArrayList<T>) list;
        }
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static <T> ArrayList<T> getList(LiveData<? extends List<T>> liveData) {
        // A null LiveData, or one holding null, gives a new empty list.
        return liveData == null ? new ArrayList<T>() : getList(liveData.getValue());
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
