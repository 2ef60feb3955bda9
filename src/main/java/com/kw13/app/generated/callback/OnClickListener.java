/*
 * Adapts a view click to one shared Listener callback, passing along the fixed integer source id
 * given at construction so a single receiver can tell many click sources apart.
 */
package com.kw13.app.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    /**
     * Forwards the clicked view together with mSourceId; mListener must be non-null or this
     * throws.
     */
    @Override
    public void onClick(android.view.View callbackArg_0) {
        this.mListener._internalCallbackOnClick(this.mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
