package com.kw13.lib.view.delegate;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kw13.lib.R;
import com.kw13.lib.view.iview.ISwipeToRefreshView;
import com.zenlenix.network.RequestObservableList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 下拉刷新: the SwipeRefreshLayout with id "refresh" in the host's view reloads its view when
 * pulled, and stops its spinner once the request whose URL path is the view's request id has
 * finished.
 */
public class SwipeToRefreshDelegate extends SimpleViewDelegate implements SwipeRefreshLayout.OnRefreshListener {

    public final ISwipeToRefreshView refreshView;
    public SwipeRefreshLayout refreshLayout;
    private Subscription finishedRequests;

    public SwipeToRefreshDelegate(ISwipeToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.refresh);
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.theme);
            refreshLayout.setOnRefreshListener(this);
            finishedRequests = RequestObservableList.get().finished()
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(request -> request.url().encodedPath().equals(refreshView.getRequestId()))
                    .subscribe(request -> setRefreshing(false));
        }
    }

    @Override
    public void onDestroyView() {
        if (finishedRequests != null) {
            finishedRequests.unsubscribe();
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
