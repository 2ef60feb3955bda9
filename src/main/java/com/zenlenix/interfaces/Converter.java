package com.zenlenix.interfaces;

/**
 * 把 F 转换为 T
 */
public interface Converter<F, T> {
    T convert(F data);

    /**
     * Turns an item into its display text.
     */
    interface StringConverter<F> extends Converter<F, String> {
    }
}
