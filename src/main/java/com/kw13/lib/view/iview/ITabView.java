/*
 * Receives the position of the newly selected tab.
 */
package com.kw13.lib.view.iview;

public interface ITabView {
    void onTabChange(int position);
}
