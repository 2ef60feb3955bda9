package com.kw13.app.decorators.message;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kw13.lib.view.delegate.SimpleViewDelegate;
import com.zenlenix.network.KwLifecycleObserver;

/**
 * The chat's common-phrase panel, shown in the host's fragment manager under PANEL_TAG. A picked
 * phrase goes to the listener; the host hides the panel whenever it resets its input area.
 */
public class CommonPhraseDelegate extends SimpleViewDelegate {

    public static final String PANEL_TAG = "common_phrase_panel";

    public interface OnCommonPhraseItemClickListener {
        void onPhraseItemClick(String phrase);
    }

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private final KwLifecycleObserver lifecycleObserver;
    private final OnCommonPhraseItemClickListener listener;

    public CommonPhraseDelegate(FragmentActivity activity, FragmentManager fragmentManager,
                                KwLifecycleObserver lifecycleObserver, OnCommonPhraseItemClickListener listener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.lifecycleObserver = lifecycleObserver;
        this.listener = listener;
    }

    /**
     * Dismisses the panel if it is showing; otherwise does nothing.
     */
    public void hidePanel() {
        Fragment panel = fragmentManager.findFragmentByTag(PANEL_TAG);
        if (panel instanceof DialogFragment) {
            ((DialogFragment) panel).dismissAllowingStateLoss();
        }
    }
}
