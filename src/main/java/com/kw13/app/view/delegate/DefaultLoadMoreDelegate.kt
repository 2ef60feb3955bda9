/*
 * Swaps the default loading footer for the headlines loading layout, keeping the inherited error
 * view and having no ending view.
 */
package com.kw13.app.view.delegate

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.kw13.app.R
import com.kw13.lib.view.iview.ILoadMoreView

class DefaultLoadMoreDelegate(iLoadMoreView: ILoadMoreView) : LoadMoreDelegate(iLoadMoreView) {
    override fun getLoadingView(recyclerView: RecyclerView): View {
        return LayoutInflater.from(recyclerView.context).inflate(R.layout.item_headlines_foot_loading, recyclerView, false)
    }
}
