/*
 * Sets up the RecyclerView with id recycler once the content view is inflated, taking its layout
 * manager and adapter from the decorator chain. It makes sure the view gets a WrapAdapter, then
 * hands the view, the wrapper and the inner adapter back to the chain through setupRecyclerView.
 */
package com.kw13.lib.decorators;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.ViewUtils;
import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.kw13.lib.R;
import com.kw13.lib.decorator.Decorator;

public class RecyclerViewDecorator extends Decorator {

    @Override
    public void onViewInflated(View contentView) {
        RecyclerView recyclerView = ViewUtils.getView(getDecorated(), R.id.recycler);
        recyclerView.setLayoutManager(getDecorators().getLayoutManager());
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView.Adapter adapter = getDecorators().getAdapter();
        WrapAdapter wrapAdapter;

        // An adapter that is already wrapped is reused, not wrapped twice, and its inner adapter
        // is taken out. This way setupRecyclerView always receives the wrapper and the plain
        // adapter separately.
        if (adapter instanceof WrapAdapter) {
            wrapAdapter = (WrapAdapter) adapter;
            adapter = wrapAdapter.getWrapped();
        } else {
            wrapAdapter = new WrapAdapter(adapter);
        }

        recyclerView.setAdapter(wrapAdapter);
        getDecorators().setupRecyclerView(recyclerView, wrapAdapter, adapter);
    }

}
