/*
 * Supplies headline-specific footer views to the shared LoadMoreDelegate: one layout while more
 * items load and another once the list has ended.
 */
package com.kw13.app.view.fragment.index

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.R
import com.kw13.app.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class HeadlinesLoadMoreDelegate(iLoadMoreView: ILoadMoreView) : LoadMoreDelegate(iLoadMoreView) {
    override fun getLoadingView(recyclerView: RecyclerView): View {
        // Passing the RecyclerView as parent with attachToRoot false resolves the layout's root
        // params against the list, while the view is returned unattached.
        return LayoutInflater.from(recyclerView.context).inflate(R.layout.item_headlines_foot_loading,
                recyclerView, false)
    }

    override fun getEndingView(recyclerView: RecyclerView): View {
        return LayoutInflater.from(recyclerView.context).inflate(R.layout.item_headlines_foot_end,
                recyclerView, false)
    }
}
