/*
 * Searches an in-memory herb list held in LiveData instead of calling the network, and reports
 * matches synchronously. The adapter it creates is kept so each search can pass its key to that
 * adapter. Tapping a result opens an edit dialog wrapped by the dialogOnShow and dialogOnDismiss
 * hooks, and the dialog's result goes to onItemSelect.
 */
package com.kw13.app.decorators.prescription.choose.search

import androidx.lifecycle.LiveData

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.kw13.app.decorators.prescription.choose.MedicineEditDialogFragment2
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.safe
import com.kw13.app.model.bean.HerbsBean
import com.kw13.lib.base.BaseDecorator

class PTHerbSearchModel(
    decorator: BaseDecorator,
    private val pageData: HerbsPageData,
    private val allMedicines: LiveData<List<HerbsBean>>,
    private val onItemSelect: (HerbsBean) -> Unit
) :
    SearchModel<Any>(decorator) {

    /**
     * Null until createAdapter runs. Searches made before then skip updateSearchKey.
     */
    private var searchAdapter: HerbsSearchAdapter? = null

    var dialogOnShow: () -> Unit = {}
    var dialogOnDismiss: () -> Unit = {}

    private fun showEditDialog2(bean: HerbsBean) {
        MedicineEditDialogFragment2.newInstance<HerbsBean>().apply {
            setHideSoftInput(false)
            // This runs while the dialog is set up, just before show is called, not from a show
            // listener.
            dialogOnShow()
            setOnDismissListener { dialogOnDismiss() }
        }.show(activity.supportFragmentManager, bean, true) { onItemSelect(it) }
    }

    override fun createAdapter(): UniversalRVAdapter<Any> {
        return HerbsSearchAdapter(activity) { showEditDialog2(it as HerbsBean) }.also { adapter ->
            searchAdapter = adapter
        }
    }

    /**
     * A herb with a null name never matches, even when its alias or pinyin would. Example: the
     * query "gan" matches pinyin "GanCao", because each check ignores case.
     */
    private fun matches(bean: HerbsBean, query: String) = when {
        bean.name == null -> false
        bean.name?.contains(query, true) ?: false -> true
        bean.alias_format?.contains(query, true) ?: false -> true
        bean.pinyin?.contains(query, true) ?: false -> true
        bean.alias?.contains(query, true) ?: false -> true
        else -> false
    }

    override fun search(query: String, callback: (List<Any>) -> Unit) {
        searchAdapter?.updateSearchKey(query)

        // The filter reads the list's current value once, so herbs added later appear only on the
        // next search.
        allMedicines.value.safe()
            .filter { matches(it, query.toLowerCase()) }
            .let { callback(it) }
    }

}
