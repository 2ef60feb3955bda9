package com.kw13.lib.view.iview;

/**
 * A screen refreshed by pulling down.
 */
public interface ISwipeToRefreshView {
    void reload();

    String getRequestId();
}
