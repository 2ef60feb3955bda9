package com.kw13.lib.view.delegate;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kw13.lib.R;
import com.kw13.lib.view.iview.ISwipeToRefreshView;

/**
 * 下拉刷新: the SwipeRefreshLayout with id "refresh" in the host's view reloads its view when
 * pulled.
 */
public class SwipeToRefreshDelegate extends SimpleViewDelegate implements SwipeRefreshLayout.OnRefreshListener {

    public final ISwipeToRefreshView refreshView;
    public SwipeRefreshLayout refreshLayout;

    public SwipeToRefreshDelegate(ISwipeToRefreshView refreshView) {
        this.refreshView = refreshView;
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
        refreshView.reload();
    }

    /**
     * Shows the spinner and reloads, as a pull would.
     */
    public void refresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        refreshView.reload();
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }
}
