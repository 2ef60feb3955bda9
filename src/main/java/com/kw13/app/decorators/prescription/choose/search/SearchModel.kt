/*
 * Defines what a search screen needs: an adapter for results, and an asynchronous search that
 * delivers result lists.
 */
package com.kw13.app.decorators.prescription.choose.search

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.app.BaseActivity
import com.kw13.lib.base.BaseDecorator

abstract class SearchModel<T>(val decorator: BaseDecorator) {

    /**
     * This is captured once, when the model is constructed.
     */
    val activity: BaseActivity = decorator.activity

    abstract fun createAdapter(): UniversalRVAdapter<T>
    abstract fun search(query: String, callback: (List<T>) -> Unit)
}
