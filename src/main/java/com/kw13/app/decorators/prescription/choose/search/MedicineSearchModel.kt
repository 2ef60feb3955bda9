/*
 * Runs a server medicine search for a text query and turns a tapped result into a selection. Each
 * search numbers itself, so only the newest request's reply reaches the callback. Tapping a row
 * opens an edit dialog, and that dialog hands its result to onItemSelect.
 */
package com.kw13.app.decorators.prescription.choose.search

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.choose.AddMedicinesDecorator
import com.kw13.app.decorators.prescription.choose.MedicineEditDialogF
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.MedicineBean
import com.kw13.lib.base.BaseDecorator

class MedicineSearchModel(
    decorator: BaseDecorator,
    private val requestUsage: Boolean,
    private val onItemSelect: (MedicineBean) -> Unit
) :
    SearchModel<MedicineBean>(decorator) {

    // Edits a copy so the search result itself stays untouched
    private fun showEditDialog(bean: MedicineBean) {
        // The dialog, not the row tap, calls onItemSelect, so a tap without confirming in the
        // dialog selects nothing.
        MedicineEditDialogF(requestUsage).show(activity.supportFragmentManager, ObjectUtils.deepClone(bean) as MedicineBean, onItemSelect)
    }

    override fun createAdapter(): UniversalRVAdapter<MedicineBean> {
        // Every row click goes through showEditDialog rather than straight to onItemSelect.
        return AddMedicinesDecorator.MedicineAdapter(activity, R.layout.item_medicine_cpms_search, false, requestUsage)
            .apply { onClick { bean: MedicineBean -> showEditDialog(bean) } }
    }

    /**
     * Counts searches started. Replies whose number no longer matches this count are dropped.
     */
    private var searchSeq = 0

    override fun search(query: String, callback: (List<MedicineBean>) -> Unit) {
        // Example: the queries "a" then "ab" get seq 1 and 2. If the reply for "a" arrives last, 1
        // != 2, so it cannot overwrite the "ab" results.
        val seq = ++searchSeq
        // The query is lowercased before it is sent, so "Ab" and "ab" make the same request.
        DoctorHttp.api().getMedicines(query.toLowerCase()).compose(decorator.netTransformer())
            .map { it.medicines }
            .subscribe(simpleNetAction {
                onSuccess {
                    if (seq == searchSeq) callback(it)
                }
            })
    }
}
