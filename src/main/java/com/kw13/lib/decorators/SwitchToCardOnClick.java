/*
 * Registers itself as the item-click listener on the wrapped list adapter during recycler setup;
 * its click handler does nothing.
 */
package com.kw13.lib.decorators;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.recyclerviewtools.OnItemClickListener;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.kw13.lib.decorator.Decorator;

public class SwitchToCardOnClick extends Decorator implements OnItemClickListener {

    public SwitchToCardOnClick() {
    }

    @Override
    public void setupRecyclerView(RecyclerView recyclerView, WrapAdapter wrap, RecyclerView.Adapter inner) {
        // The listener goes on the WrapAdapter passed in, not on the inner adapter.
        wrap.setOnItemClickListener(recyclerView, this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id, RecyclerView.ViewHolder holder) {
    }
}
