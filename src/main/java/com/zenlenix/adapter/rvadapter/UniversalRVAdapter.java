package com.zenlenix.adapter.rvadapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 单一布局的 Adapter：每行由 layoutId 生成，子类只需实现 onBindViewHolder(holder, item, position)
 */
public abstract class UniversalRVAdapter<T> extends AbsBaseRVAdapter<T, UniversalRVVH> {

    protected Context mContext;
    private final int layoutId;

    public UniversalRVAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public UniversalRVVH onCreateViewHolder(ViewGroup parent, int viewType) {
        UniversalRVVH holder = UniversalRVVH.getHolder(mContext, parent, layoutId);
        onCreateViewHolder(holder, viewType);
        return holder;
    }

    /**
     * Called once per new holder, e.g. to set listeners that read the item at click time through
     * holder.getItem.
     */
    public void onCreateViewHolder(UniversalRVVH holder, int viewType) {
    }

    @Override
    public void onBindViewHolder(UniversalRVVH holder, int position) {
        T item = getItem(position);
        holder.item = item;
        onBindViewHolder(holder, item, position);
    }

    public abstract void onBindViewHolder(UniversalRVVH holder, T item, int position);
}
