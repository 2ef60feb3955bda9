package com.kw13.app.util

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs onRendered once after the recycler view's next layout pass, when its items are laid out.
 */
class RecyclerViewRenderHelper(private val recyclerView: RecyclerView, private val onRendered: () -> Unit) {

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            onRendered()
        }
    }

    /**
     * Waits for the next layout pass; calling again before it comes still runs onRendered once.
     */
    fun listenerGlobalLayoutChange() {
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }
}
