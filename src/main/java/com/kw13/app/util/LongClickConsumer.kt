/*
 * Long-click listener that returns true for every view, so the long press counts as handled.
 */
package com.kw13.app.util

import android.view.View

class LongClickConsumer : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }

    companion object {
        val CONSUMER: View.OnLongClickListener = LongClickConsumer()
    }
}
