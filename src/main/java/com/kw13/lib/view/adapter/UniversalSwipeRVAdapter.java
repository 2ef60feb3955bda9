/*
 * Backs a RecyclerView with one row layout and a list of items, and tracks which adapter positions
 * have their delete_ll view shown. A long press on a row toggles that row's position in
 * openPositions and rebinds the row. onBindViewHolder then sets delete_ll visible or gone from
 * that set before handing the item to the subclass's three-argument bind. setData replaces the
 * list and forgets every open row, while addData only appends.
 */
package com.kw13.lib.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kw13.lib.R;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A one-layout list whose rows hide a delete action (the view delete_ll): a long press on a row
 * opens it, closeAllItems closes every open row. Subclasses bind each row in
 * onBindViewHolder(holder, item, position). Data changes don't notify; callers do.
 */
public abstract class UniversalSwipeRVAdapter<T> extends androidx.recyclerview.widget.RecyclerView.Adapter<UniversalRVVH> {

    protected Context mContext;
    private final int layoutId;
    private ArrayList<T> datas = new ArrayList<>();
    /**
     * Keyed by adapter position rather than by item, so the set is emptied whenever the whole list
     * is replaced.
     */
    private final Set<Integer> openPositions = new HashSet<>();

    public UniversalSwipeRVAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * The items must be Ts.
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends Object> list) {
        openPositions.clear();
        // Copies into a new list, so later changes to the caller's list don't reach the adapter;
        // null becomes an empty list. The cast is unchecked, so a wrong item type fails only where
        // getItem's result is used as a T.
        datas = list == null ? new ArrayList<>() : new ArrayList<>((List<T>) list);
    }

    @SuppressWarnings("unchecked")
    public void addData(List<? extends Object> list) {
        if (list != null) {
            // Open positions are left alone, since appended items come after every existing index.
            datas.addAll((List<T>) list);
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public UniversalRVVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UniversalRVVH holder = UniversalRVVH.getHolder(mContext, parent, layoutId);
        holder.itemView.setOnLongClickListener(v -> {
            // Read at press time rather than captured at creation, because the holder is reused
            // for other positions.
            int position = holder.getAdapterPosition();
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                // remove returns false when the row was closed, so this press opens it; a second
                // long press on the same row closes it again.
                if (!openPositions.remove(position)) {
                    openPositions.add(position);
                }
                notifyItemChanged(position);
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalRVVH holder, int position) {
        T item = getItem(position);
        View delete = holder.itemView.findViewById(R.id.delete_ll);
        if (delete != null) {
            // Set on every bind, because a recycled view may still show the open or closed state
            // of the row it held before.
            delete.setVisibility(openPositions.contains(position) ? View.VISIBLE : View.GONE);
        }
        onBindViewHolder(holder, item, position);
    }

    public abstract void onBindViewHolder(UniversalRVVH holder, T item, int position);
}
