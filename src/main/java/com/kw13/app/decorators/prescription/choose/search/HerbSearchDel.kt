/*
 * Gives the shared search delegate a herbs search model built from pageData, with picks passed to
 * onItemSelect as Any.
 */
package com.kw13.app.decorators.prescription.choose.search

import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.lib.base.BaseDecorator

class HerbSearchDel(decorator: BaseDecorator, private val pageData: HerbsPageData, private val onItemSelect: (Any) -> Unit) : SearchMedicineDel(decorator) {

    private val herbsModel = createSearchModel()

    private fun createSearchModel(): SearchModel<out Any> = HerbsSearchModel(decorator, pageData, onItemSelect)

    override val mSearchModel: SearchModel<out Any>
        get() = herbsModel

    /**
     * Sets the hint on the delegate's adapter, which must be a HerbsSearchAdapter or the cast
     * throws ClassCastException.
     */
    fun updateMethod(method: String?) {
        (this.adapter as HerbsSearchAdapter).hint = method
    }
}
