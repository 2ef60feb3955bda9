/*
 * Collection helpers where a null collection never throws: it counts as empty and gives an empty
 * new list, false or "" instead. Each helper walks the collection once in iteration order, and
 * any, transformEach and join pass the work on each item to a callback supplied by the caller.
 */
package com.zenlenix.utils.lang;

import com.zenlenix.interfaces.Converter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * Turns one item into another value.
     */
    public interface DataTransfer<F, T> {
        T transfer(F data);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when no item passes the CheckUtils test (null items and blank texts count as empty).
     */
    public static boolean deepCheckIsEmpty(Collection<?> list) {
        if (list == null) {
            return true;
        }
        for (Object item : list) {
            // Text items count only when not blank, so ["", " ", null] is empty; any other
            // non-null object, even an empty list, counts as content.
            if (item instanceof CharSequence ? CheckUtils.isAvailable((CharSequence) item) : item != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each item is copied with ObjectUtils.deepClone; null gives an empty list.
     */
    public static <T> List<T> deepCopy(Collection<T> list) {
        List<T> copy = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                // A null item, or one that fails to serialize, is added as null, so the copy has
                // the same size as the source.
                copy.add(ObjectUtils.deepClone(item));
            }
        }
        return copy;
    }

    public static <T> boolean any(Collection<T> list, Converter<T, Boolean> predicate) {
        if (list == null) {
            return false;
        }
        for (T item : list) {
            // Boolean.TRUE.equals treats a null answer as false; the walk stops at the first true.
            if (Boolean.TRUE.equals(predicate.convert(item))) {
                return true;
            }
        }
        return false;
    }

    public static <F, T> List<T> transformEach(Collection<F> list, DataTransfer<F, T> transfer) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (F item : list) {
                // Results keep the input order, and null results are kept too.
                result.add(transfer.transfer(item));
            }
        }
        return result;
    }

    /**
     * The items' String.valueOf texts joined by the separator; null gives "".
     */
    public static <T> String join(Collection<T> list, String separator) {
        return join(list, separator, new Converter.StringConverter<T>() {
            @Override
            public String convert(T data) {
                // A null item becomes the text "null".
                return String.valueOf(data);
            }
        });
    }

    public static <T> String join(Collection<T> list, String separator, Converter.StringConverter<T> converter) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            boolean first = true;
            for (T item : list) {
                // The separator goes before every item except the first: [1, 2, 3] with ", " gives
                // "1, 2, 3".
                if (!first) {
                    builder.append(separator);
                }
                first = false;
                builder.append(converter.convert(item));
            }
        }
        return builder.toString();
    }
}
