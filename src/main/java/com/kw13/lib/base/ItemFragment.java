package com.kw13.lib.base;

/**
 * A page of a screen (a tab or a pager item). onShow runs each time the page comes into view:
 * when it resumes while not hidden, and when it stops being hidden.
 */
public abstract class ItemFragment extends BusinessFragment {

    @Override
    public void onSafeResume() {
        super.onSafeResume();
        if (!isHidden()) {
            onShow();
        }
    }

    @Override
    public void onSafeHiddenChanged(boolean hidden) {
        super.onSafeHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onShow();
        }
    }

    public void onShow() {
    }
}
