package com.kw13.lib.view.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitro.recyclerviewtools.adapter.WrapAdapter;
import com.kw13.lib.R;
import com.kw13.lib.view.iview.ILoadMoreView;

/**
 * 上拉加载更多: when the list is scrolled to within `critical` items of its end, asks its view for
 * the next page. The footer shows loading while a page is on its way and a retry view after a
 * failure; pages start at 1 and advance only when a request finishes well.
 */
public class LoadMoreDelegate extends SimpleViewDelegate {

    public final ILoadMoreView loadMoreView;
    public RecyclerView recyclerView;
    public WrapAdapter wrapAdapter;
    public RecyclerView.Adapter adapter;
    public FrameLayout footer;
    public View loadingView, errorView;

    /** The last page shown, and the page asked for and not yet finished (0 when none). */
    public int page = 1;
    public int requested = 0;
    public int critical = 0;
    public boolean loading = false;
    public boolean canLoadMore = true;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && reachedEnd()) {
                loadMore();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && reachedEnd() && recyclerView.canScrollVertically(-1)) {
                loadMore();
            }
        }
    };

    public LoadMoreDelegate(ILoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * The RecyclerView should hold the wrapper; the footer goes into it.
     */
    public <T> void setupRecyclerView(RecyclerView recyclerView, WrapAdapter wrapAdapter, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.wrapAdapter = wrapAdapter;
        this.adapter = adapter;
        footer = new FrameLayout(recyclerView.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
        loadingView = inflater.inflate(R.layout.item_foot_loading, footer, false);
        errorView = inflater.inflate(R.layout.item_foot_error, footer, false);
        errorView.setOnClickListener(v -> {
            loading = false;
            loadMore();
        });
        footer.addView(loadingView);
        footer.addView(errorView);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        resetPage();
    }

    /** How many items before the end the next page is asked for. */
    public void setCritical(int critical) {
        this.critical = critical;
    }

    public boolean reachedEnd() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return recyclerView != null && !recyclerView.canScrollVertically(1);
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1 - critical;
    }

    /**
     * Asks for the next page unless one is on its way or there are no more.
     */
    public void loadMore() {
        if (loading || !canLoadMore) {
            return;
        }
        loading = true;
        requested = page + 1;
        showFooter(loadingView);
        loadMoreView.loadMore(requested);
    }

    /**
     * Called when a page has arrived: ends the page on its way and says whether more follow.
     */
    public void canLoadMore(boolean canLoadMore) {
        if (loading) {
            onRequestFinished(true, 0);
        }
        this.canLoadMore = canLoadMore;
        if (!canLoadMore) {
            hideLoading();
        }
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * Back to page 1 (the caller loads it): more pages may follow again.
     */
    public void resetPage() {
        page = 1;
        requested = 0;
        loading = false;
        canLoadMore = true;
        hideLoading();
    }

    public void onRequestFinished() {
        onRequestFinished(true, 0);
    }

    /**
     * A page has arrived (success) or failed; a failed page can be retried from the footer. Only a
     * page this delegate asked for moves the page on.
     */
    public void onRequestFinished(boolean success, int count) {
        loading = false;
        if (success) {
            if (requested > 0) {
                page = requested;
            }
            requested = 0;
            hideLoading();
        } else {
            showFooter(errorView);
        }
    }

    public void hideLoading() {
        loading = false;
        if (wrapAdapter != null && wrapAdapter.getFooterCount() > 0) {
            wrapAdapter.removeFooter(footer, true);
        }
    }

    public void showFooter(View state) {
        if (wrapAdapter == null) {
            return;
        }
        loadingView.setVisibility(state == loadingView ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == errorView ? View.VISIBLE : View.GONE);
        if (wrapAdapter.getFooterCount() == 0) {
            wrapAdapter.addFooter(footer);
        }
    }
}
