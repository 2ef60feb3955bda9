package com.kw13.lib.view.iview;

import androidx.lifecycle.LifecycleOwner;

/**
 * A list that loads page by page; pages start at 1. Its lifecycle bounds the page requests.
 */
public interface ILoadMoreView extends LifecycleOwner {
    void loadMore(int page);

    String getRequestId();
}
