/*
 * Connects the shared search view behaviour to a herb search model that filters locally, and lets
 * callers set a hint on the herb result list.
 */
package com.kw13.app.decorators.prescription.choose.search

import androidx.lifecycle.LiveData

import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.model.bean.HerbsBean
import com.kw13.lib.base.BaseDecorator

class PTHerbSearchDel(
    decorator: BaseDecorator,
    private val pageData: HerbsPageData,
    private val allMedicines: LiveData<List<HerbsBean>>,
    private val onItemSelect: (HerbsBean) -> Unit
) : SearchMedicineDel(decorator) {

    /**
     * Built while the object is constructed, so it is ready before ensureAdapter first asks it for
     * an adapter.
     */
    override val mSearchModel: SearchModel<*> = createSearchModel()

    private fun createSearchModel(): SearchModel<Any> =
        PTHerbSearchModel(decorator, pageData, allMedicines, onItemSelect)

    fun updateMethod(method: String?) {
        (ensureAdapter() as HerbsSearchAdapter).hint = method
    }
}
