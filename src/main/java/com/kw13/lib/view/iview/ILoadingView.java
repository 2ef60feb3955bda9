/*
 * Lets a screen show or hide a loading indicator, optionally with a message.
 */
package com.kw13.lib.view.iview;

public interface ILoadingView {
    void showLoading();

    void showLoading(String msg);

    void hideLoading();
}
