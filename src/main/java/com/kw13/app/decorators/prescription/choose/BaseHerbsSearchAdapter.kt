/*
 * Base for herb search list adapters on one item layout, holding an add callback and the current
 * search key.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.kw13.app.R

abstract class BaseHerbsSearchAdapter<T>(context: Context) : UniversalRVAdapter<T>(context, R.layout.item_herb_search) {
    var addHerbListener: ((T) -> Unit)? = null
    var searchKey: String? = null

    /**
     * Only stores the key and does not refresh the list.
     */
    fun updateSearchKey(key: String?) {
        searchKey = key
    }
}
