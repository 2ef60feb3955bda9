/*
 * Wraps an array as wheel items: the item count is the array length, and getItemText turns an
 * index into display text.
 */
package com.zenlenix.widget.wheel.adapters;

import android.content.Context;

/**
 * Wheel items from an array; each item shows as its toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0..length-1 gives null rather than throwing.
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        // A CharSequence item keeps its spans; any other item, null included, becomes
        // String.valueOf text.
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
