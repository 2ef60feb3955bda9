package com.zenlenix.utils.lang;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串工具：比较、手机号处理、数值格式化、HTML 着色
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * "doctor" gives "Doctor"; null or empty text is returned as is.
     */
    public static String capitalizeFirstLetter(String text) {
        if (TextUtils.isEmpty(text) || !Character.isLowerCase(text.charAt(0))) {
            return text;
        }
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /**
     * Whether the text holds HTML-like markup such as &lt;img&gt; or &lt;p&gt;.
     */
    public static boolean containsTag(String text) {
        return text != null && TAG.matcher(text).find();
    }

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * Drops blanks, dashes and a leading +86 / 86 country code, leaving the bare number; null gives "".
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String result = phone.replaceAll("[\\s-]", "");
        if (result.startsWith("+86")) {
            result = result.substring(3);
        } else if (result.startsWith("86") && result.length() == 13) {
            result = result.substring(2);
        }
        return result;
    }

    /**
     * Masks the middle four digits of an 11-digit number: 13812345678 gives 138****5678. Other text
     * is returned unchanged.
     */
    public static String coverPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Plain number text without trailing zeros: 3.0 gives "3", 2.50 gives "2.5".
     */
    public static String getFormatFloat(float value) {
        return getFormatFloat(Double.parseDouble(Float.toString(value)));
    }

    public static String getFormatFloat(double value) {
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * Wraps the text in an HTML font tag of the given color, for Html.fromHtml. The text is put in as
     * markup, so entities like &amp;nbsp; stay entities.
     */
    public static String changeColor(String color, String text) {
        return changeColor(color, text, false);
    }

    /**
     * With bold the colored text is also wrapped in &lt;b&gt;.
     */
    public static String changeColor(String color, String text, boolean bold) {
        String content = text == null ? "" : text;
        if (bold) {
            content = "<b>" + content + "</b>";
        }
        return "<font color='" + color + "'>" + content + "</font>";
    }
}
