/*
 * Connects swipe-to-refresh view behaviour to the decorator chain. It registers a
 * SwipeToRefreshDelegate for itself before creation, and forwards reload and the request id to the
 * chain.
 */
package com.kw13.lib.decorators;

import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.view.delegate.SwipeToRefreshDelegate;
import com.kw13.lib.view.iview.ISwipeToRefreshView;

public class SwipeToRefreshDecorator extends BaseDecorator implements ISwipeToRefreshView {

	public SwipeToRefreshDecorator() {
	}

	@Override
	public void onPreCreate() {
		super.onPreCreate();
		// Added in onPreCreate, before any view exists.
		addViewDelegate(new SwipeToRefreshDelegate(this));
	}

	@Override
	public void reload() {
		getDecorators().reload();
	}

	@Override
	public String getRequestId() {
		return getDecorators().getRequestId();
	}
}
