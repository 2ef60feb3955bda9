package com.kw13.lib.view.delegate;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kw13.lib.R;
import com.kw13.lib.view.iview.ILoadMoreView;

/**
 * Pulling down loads the next (older) page, as in a chat: the SwipeRefreshLayout with id
 * "refresh" asks its view for page after page, starting at 2.
 */
public class SwipeToLoadMoreDelegate extends SimpleViewDelegate implements SwipeRefreshLayout.OnRefreshListener {

    public final ILoadMoreView loadMoreView;
    public SwipeRefreshLayout refreshLayout;
    public int page = 1;

    public SwipeToLoadMoreDelegate(ILoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.theme);
            refreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        page++;
        loadMoreView.loadMore(page);
    }
}
