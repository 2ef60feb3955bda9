/*
 * Shows another adapter's rows followed by footer views. Creation, binding, item ids and
 * attach/detach calls for the wrapped rows are forwarded to the wrapped adapter. Footer i gets
 * view type FOOTER_TYPE_BASE + i, which onCreateViewHolder maps back to that footer view. An
 * observer on the wrapped adapter re-sends its change notices with the same positions, which works
 * because wrapped rows hold positions 0 to n-1 and footers come after them. Click handlers are
 * attached during binding to wrapped rows only.
 */
package com.obvitro.recyclerviewtools.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.recyclerviewtools.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装另一个 Adapter：在其条目之后显示 footer View，并为其条目提供点击回调。
 * 被包装的 Adapter 的数据变化通知会转给本 Adapter。
 */
public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A wrapped adapter must not use view types in the range starting here, or its rows would be
     * taken for footers.
     */
    private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter wrapped;
    private final List<View> footers = new ArrayList<>();
    private RecyclerView clickParent;
    private OnItemClickListener onItemClickListener;

    public WrapAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are sent one row at a time; for example, moving 2 rows from 0 to 5 sends
                // 0→5 and then 1→6.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getWrapped() {
        return wrapped;
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void addFooter(View footer) {
        footers.add(footer);
        // The new footer is last, at the wrapped count plus the footer count minus 1; with 10 rows
        // and this as the first footer, that is position 10.
        notifyItemInserted(wrapped.getItemCount() + footers.size() - 1);
    }

    /**
     * With notify the RecyclerView is told the footer's row went away.
     */
    public void removeFooter(View footer, boolean notify) {
        int index = footers.indexOf(footer);
        if (index < 0) {
            return;
        }
        footers.remove(index);
        if (notify) {
            // The footer's adapter position was the wrapped count plus its old index. Without
            // notify the caller must refresh the list itself, or RecyclerView's item count will
            // disagree with getItemCount.
            notifyItemRemoved(wrapped.getItemCount() + index);
        }
    }

    /**
     * Clicks on the wrapped adapter's rows go to the listener; footers are not clickable.
     */
    public void setOnItemClickListener(RecyclerView parent, OnItemClickListener listener) {
        this.clickParent = parent;
        this.onItemClickListener = listener;
        // Rebinds every row so that views already bound also get click handlers.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = wrapped.getItemCount();
        if (position >= innerCount) {
            // Each footer gets its own type, so one footer's holder is never reused for another;
            // for example, the second footer after 10 rows is at position 11 and gets type
            // FOOTER_TYPE_BASE + 1.
            return FOOTER_TYPE_BASE + position - innerCount;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Footers report NO_ID.
        return position < wrapped.getItemCount() ? wrapped.getItemId(position) : RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int footerIndex = viewType - FOOTER_TYPE_BASE;
        if (footerIndex >= 0 && footerIndex < footers.size()) {
            View footer = footers.get(footerIndex);
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before it becomes a holder's item view.
            if (footer.getParent() instanceof ViewGroup) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            if (footer.getLayoutParams() == null) {
                // A footer without layout params gets full width and wraps its own height.
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FooterHolder(footer);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (position >= wrapped.getItemCount()) {
            // Footers are prebuilt views, so there is nothing to bind.
            return;
        }
        wrapped.onBindViewHolder(holder, position);
        // When no listener is set at bind time, a handler from an earlier bind may remain on the
        // recycled view, but that handler checks the field again on each tap.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. A holder being removed reports
                    // NO_POSITION, and a row that has moved into footer range since the bind is
                    // skipped.
                    int current = holder.getAdapterPosition();
                    if (onItemClickListener != null && current != RecyclerView.NO_POSITION && current < wrapped.getItemCount()) {
                        onItemClickListener.onItemClick(clickParent, v, current, holder.getItemId(), holder);
                    }
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Footer holders were not created by the wrapped adapter, so they are kept out of its
        // callbacks.
        if (!(holder instanceof FooterHolder)) {
            wrapped.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterHolder)) {
            wrapped.onViewDetachedFromWindow(holder);
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
