package com.obvitro.recyclerviewtools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on an item of a WrapAdapter's wrapped adapter.
 */
public interface OnItemClickListener {

    /**
     * position is the item's position in the wrapped adapter, id its stable id (NO_ID without).
     */
    void onItemClick(RecyclerView parent, View view, int position, long id, RecyclerView.ViewHolder holder);
}
