/*
 * Looks up CPM items for a query over the network and builds the list adapter for the results.
 * Each search tags its request with a sequence number. A response is delivered only if no newer
 * search has started since, so only the latest query's results reach the callback. A null list
 * arrives as an empty one. Tapping an item opens an edit dialog, and the edited item is passed on
 * to onItemSelect.
 */
package com.kw13.app.decorators.prescription.choose.search

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.choose.AddCpmDecorator
import com.kw13.app.decorators.prescription.choose.BaseMedicineAdapter
import com.kw13.app.decorators.prescription.choose.MedicineEditDialogFragment2
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.CpmBean
import com.kw13.lib.base.BaseDecorator

class CpmSearchModel(decorator: BaseDecorator, private val onItemSelect: (CpmBean) -> Unit) : SearchModel<CpmBean>(decorator) {

    /**
     * Counts searches started; only the most recent value is allowed to deliver results.
     */
    private var searchSeq = 0

    override fun search(query: String, callback: (List<CpmBean>) -> Unit) {
        val seq = ++searchSeq
        // The query is lowercased before it is sent.
        DoctorHttp.api().getCpms(query.toLowerCase()).compose(
            decorator.netTransformer()
        ).map { it.cpms }
            .subscribe(simpleNetAction {
                onSuccess {
                    // For example, typing "a" and then "ab" gives sequence numbers 1 and 2. If the
                    // reply for "a" arrives last, 1 != 2, so it is dropped.
                    if (seq == searchSeq) callback(it ?: emptyList())
                }
            })
    }

    override fun createAdapter(): UniversalRVAdapter<CpmBean> {
        val adapter: BaseMedicineAdapter<CpmBean> = AddCpmDecorator.MedicineAdapter(
            decorator.activity,
            R.layout.item_medicine_cpms_search,
            false
        )
        // Clicking an item opens the edit dialog; the edited item is passed on to onItemSelect
        adapter.onClick {
            MedicineEditDialogFragment2.newInstance<CpmBean>().show(activity.supportFragmentManager, it) {
                onItemSelect(it)
            }
        }
        return adapter
    }
}
