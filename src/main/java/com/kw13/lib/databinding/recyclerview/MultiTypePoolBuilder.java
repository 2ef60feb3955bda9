package com.kw13.lib.databinding.recyclerview;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypePool;

/**
 * A MultiTypePool filled in a chain: each item class with its binder, one binder per class.
 */
public class MultiTypePoolBuilder extends MultiTypePool {

    public <T> MultiTypePoolBuilder register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        register(clazz, binder, (position, item) -> 0);
        return this;
    }

    /** The filled pool, for MultiTypeAdapter.registerAll. */
    public MultiTypePool build() {
        return this;
    }
}
