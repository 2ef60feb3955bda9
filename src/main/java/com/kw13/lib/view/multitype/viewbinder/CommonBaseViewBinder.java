/*
 * Base multitype binder that inflates one layout resource per row and wraps it in UniversalRVVH.
 * Subclasses supply only the binding step.
 */
package com.kw13.lib.view.multitype.viewbinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.zenlenix.adapter.rvadapter.UniversalRVVH;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A multitype binder whose rows are one layout, reached through UniversalRVVH; subclasses only
 * bind.
 */
public abstract class CommonBaseViewBinder<T> extends ItemViewBinder<T, UniversalRVVH> {

    @LayoutRes
    private final int layoutRes;

    public CommonBaseViewBinder(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    protected UniversalRVVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is still
        // passed so the layout's root layout params are resolved.
        return UniversalRVVH.getHolder(inflater.inflate(layoutRes, parent, false));
    }
}
