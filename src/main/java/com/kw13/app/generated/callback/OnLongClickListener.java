/*
 * Adapts a view long click to a shared Listener, tagging it with the integer source id fixed at
 * construction. The listener's boolean answer becomes the long-click result.
 */
package com.kw13.app.generated.callback;

public final class OnLongClickListener implements android.view.View.OnLongClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnLongClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    /**
     * Returns the listener's own result, so its boolean decides whether the long click counts as
     * handled.
     */
    @Override
    public boolean onLongClick(android.view.View callbackArg_0) {
        return this.mListener._internalCallbackOnLongClick(this.mSourceId, callbackArg_0);
    }

    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0);
    }
}
