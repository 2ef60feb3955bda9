/*
 * Static helpers for data binding layouts: view visibility, HTML text, a single item decoration,
 * and filling a RecyclerView. setAdapterItems reuses the current BindingRVAdapter when its layout
 * id matches and only swaps the data; otherwise it installs a new one. Each row binding receives
 * the itemData and decorator variables, so item layouts need to declare both.
 */
package com.kw13.lib.databinding.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.adapter.rvadapter.AbsBaseRVAdapter;
import com.kw13.lib.BR;
import com.kw13.lib.databinding.recyclerview.DataBindingViewHolder;

import java.util.List;

/**
 * Binding adapters of the data binding layouts, and the list adapter they use: each row is the
 * item layout bound with its item ("itemData") and the screen's host ("decorator").
 */
public class AdapterProvider {

    /**
     * position is the adapter position at click time, not the position when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(DataBindingViewHolder holder, Object item, int position);
    }

    public static class BindingRVAdapter extends AbsBaseRVAdapter<Object, DataBindingViewHolder> {
        public final LifecycleOwner owner;
        public final Object decorator;
        public final int layoutId;
        public final OnItemClickListener listener;

        public BindingRVAdapter(LifecycleOwner owner, Object decorator, int layoutId, List<?> items, OnItemClickListener listener) {
            this.owner = owner;
            this.decorator = decorator;
            this.layoutId = layoutId;
            this.listener = listener;
            if (items != null) {
                // The list is used as List<Object> through an unchecked cast; a null list leaves
                // the adapter's default data.
                setData((List<Object>) items);
            }
        }

        @NonNull
        @Override
        public DataBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            // Lets LiveData used in the row layout update while the owner is active.
            binding.setLifecycleOwner(owner);
            return new DataBindingViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull DataBindingViewHolder holder, int position) {
            Object item = getItem(position);
            holder.binding.setVariable(BR.itemData, item);
            // The same decorator object goes to every row.
            holder.binding.setVariable(BR.decorator, decorator);
            // Binds at once, so a recycled row shows the new item before it is laid out rather
            // than a frame later.
            holder.binding.executePendingBindings();
            if (listener != null) {
                // The item is captured at bind time, but the position is read when clicked; it can
                // be NO_POSITION (-1) if the row was just removed.
                holder.itemView.setOnClickListener(v -> listener.onItemClick(holder, item, holder.getAdapterPosition()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static AbsBaseRVAdapter createRVAdapter(LifecycleOwner owner, Object decorator, int layoutId,
                                                       List<?> items, OnItemClickListener listener) {
        return new BindingRVAdapter(owner, decorator, layoutId, items, listener);
    }

    public static void setViewVisible(View view, boolean visible) {
        // GONE also frees the view's space, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setHtmlText(TextView view, String text) {
        // Null clears the text; otherwise the HTML markup is rendered as styled text.
        view.setText(text == null ? null : Html.fromHtml(text));
    }

    public static void setItemDecoration(RecyclerView view, RecyclerView.ItemDecoration decoration) {
        // Added only when the list has no decoration yet, so rebinding does not stack copies, and
        // a different decoration passed later is ignored.
        if (decoration != null && view.getItemDecorationCount() == 0) {
            view.addItemDecoration(decoration);
        }
    }

    /**
     * Fills the list with the items, each row bound by the layout; a list without a layout manager
     * becomes vertical.
     */
    public static void setAdapterItems(RecyclerView view, Object decorator, int layoutId, List<?> items,
                                       LifecycleOwner owner, OnItemClickListener listener) {
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
        // On reuse, the old adapter keeps its owner, decorator and listener; only the items
        // change.
        if (view.getAdapter() instanceof BindingRVAdapter && ((BindingRVAdapter) view.getAdapter()).layoutId == layoutId) {
            ((BindingRVAdapter) view.getAdapter()).setData((List<Object>) items);
            // Redraws every row, since the whole list was replaced.
            view.getAdapter().notifyDataSetChanged();
        } else {
            // A different layout id, or no BindingRVAdapter yet, gets a fresh adapter.
            view.setAdapter(new BindingRVAdapter(owner, decorator, layoutId, items, listener));
        }
    }
}
