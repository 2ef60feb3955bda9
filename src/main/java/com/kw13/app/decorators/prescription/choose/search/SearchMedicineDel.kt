/*
 * Provides shared view behaviour for medicine search screens: it owns the results RecyclerView and
 * feeds it from an abstract SearchModel. Subclasses supply mSearchModel. ensureAdapter builds the
 * adapter from that model once, and filter events then replace or clear its data.
 */
package com.kw13.app.decorators.prescription.choose.search

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.R
import com.kw13.app.util.ToastCancelUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.SimpleViewDelegate
import com.kw13.lib.view.itemdecoration.DividerItemDecoration

abstract class SearchMedicineDel(
    val decorator: BaseDecorator
) : SimpleViewDelegate(), Decorator.ISearchDecorator {

    abstract val mSearchModel: SearchModel<*>

    /**
     * This must be set through ensureAdapter, which onViewCreated calls, before either filter
     * callback runs. Otherwise reading it throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: UniversalRVAdapter<Any>

    override fun onClearTextFilter() {
        adapter.clearData()
        adapter.notifyDataSetChanged()
    }

    override fun onFilterText(filterText: String?) {
        // Text that CheckUtils.isAvailable rejects starts no search and leaves the current results
        // as they are.
        if (CheckUtils.isAvailable(filterText)) {
            mSearchModel.search(filterText!!) {
                // The unchecked cast is needed because mSearchModel has type SearchModel<*>. The
                // adapter comes from that same model, so its element type matches.
                adapter.setData(it as List<Any>)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToastCancelUtil.register(this)
        // Attaching through ensureAdapter reuses an adapter that updateMethod or an earlier call
        // may already have created.
        view.findViewById<RecyclerView>(R.id.recycler).adapter = ensureAdapter()
        view.findViewById<RecyclerView>(R.id.recycler)
            .addItemDecoration(DividerItemDecoration(decorator.activity, RecyclerView.VERTICAL))
    }

    // Creates the adapter from the search model on first use
    fun ensureAdapter(): RecyclerView.Adapter<*> {
        if (!this::adapter.isInitialized)
            adapter = mSearchModel.createAdapter() as UniversalRVAdapter<Any>
        return adapter
    }
}
