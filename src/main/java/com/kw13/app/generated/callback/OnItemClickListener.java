/*
 * Adapts an AdapterProvider item click to a shared Listener, adding the integer source id fixed at
 * construction. The view holder, item object and int argument pass through unchanged, so one
 * receiver can serve several lists.
 */
package com.kw13.app.generated.callback;

public final class OnItemClickListener implements com.kw13.lib.databinding.adapter.AdapterProvider.OnItemClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnItemClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }

    /**
     * All three arguments go to mListener in their original order, preceded by mSourceId.
     */
    @Override
    public void onItemClick(com.kw13.lib.databinding.recyclerview.DataBindingViewHolder callbackArg_0, java.lang.Object callbackArg_1, int callbackArg_2) {
        this.mListener._internalCallbackOnItemClick(this.mSourceId, callbackArg_0, callbackArg_1, callbackArg_2);
    }

    public interface Listener {
        void _internalCallbackOnItemClick(int sourceId, com.kw13.lib.databinding.recyclerview.DataBindingViewHolder callbackArg_0, java.lang.Object callbackArg_1, int callbackArg_2);
    }
}
