package com.kw13.lib.decorators;

import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.view.delegate.LoadMoreDelegate;
import com.kw13.lib.view.iview.ILoadMoreView;

/**
 * Loads the next page when the screen's list (set up by RecyclerViewDecorator) is scrolled to its
 * end; pages are asked for and reset through the decorators.
 */
public class LoadMoreDecorator extends BaseDecorator implements ILoadMoreView, Decorator.LoadMoreInstigator {

	public LoadMoreDelegate delegate;

	@Override
	public void onPreCreate() {
		super.onPreCreate();
		delegate = (LoadMoreDelegate) addViewDelegate(new LoadMoreDelegate(this));
	}

	@Override
	public void setupRecyclerView(RecyclerView recyclerView, WrapAdapter wrap, RecyclerView.Adapter inner) {
		delegate.setupRecyclerView(recyclerView, wrap, inner);
	}

	@Override
	public void loadMore(int page) {
		getDecorators().loadMore(page);
	}

	@Override
	public String getRequestId() {
		return getDecorators().getRequestId();
	}

	@Override
	public void canLoadMore(boolean canLoadMore) {
		delegate.canLoadMore(canLoadMore);
	}

	@Override
	public void resetPage() {
		delegate.resetPage();
	}
}
