package com.kw13.app.decorators.prescription.draft

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the draft cards apart: 10dp above each one.
 */
class DraftItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = (10 * view.resources.displayMetrics.density).toInt()
    }
}
