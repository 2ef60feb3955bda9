package com.kw13.lib.view.iview;

/**
 * A list that loads page by page; pages start at 1.
 */
public interface ILoadMoreView {
    void loadMore(int page);

    String getRequestId();
}
