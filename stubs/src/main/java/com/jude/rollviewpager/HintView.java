// Stand-in for RollViewPager's HintView (com.jude.rollviewpager), not served by the registry: the view
// that shows which page of a RollPagerView is current.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
