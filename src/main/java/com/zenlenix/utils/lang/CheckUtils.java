package com.zenlenix.utils.lang;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.Collection;
import java.util.Map;

/**
 * 判断值是否可用（非空）
 */
public class CheckUtils {

    /**
     * Text is available when it is not null, not empty and not only blanks.
     */
    public static boolean isAvailable(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    /**
     * A field (EditText included) is available when its text is.
     */
    public static boolean isAvailable(TextView view) {
        return view != null && isAvailable(view.getText());
    }

    public static boolean isAvailable(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isAvailable(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isAvailable(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isAvailable(Object object) {
        return object != null;
    }

    /**
     * http(s) addresses are remote; a file or content address is local.
     */
    public static boolean isRemoteUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocalUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("file://") || url.startsWith("content://") || url.startsWith("/"));
    }
}
