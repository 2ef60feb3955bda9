package com.kw13.lib.base;

/**
 * A page of a screen (a tab or a pager item). onShow runs each time the page comes into view:
 * when it resumes while not hidden, and when it stops being hidden; onHide when it leaves view.
 */
public abstract class ItemFragment extends BusinessFragment {

    private boolean isShow;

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
        } else if (hidden && isShow) {
            onHide();
        }
    }

    @Override
    public void onSafePause() {
        super.onSafePause();
        if (isShow) {
            onHide();
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void onShow() {
        isShow = true;
    }

    public void onHide() {
        isShow = false;
    }
}
