/*
 * Runs herb searches for a prescription page and turns each response into adapter rows. search
 * cancels any unfinished request, then queries with the lowercased text plus the page's method and
 * pharmacy ids. It maps the result to HerbsBean or PTemplateBean items and passes them to the
 * callback on success. Clicking a herb opens an edit dialog whose result goes to onItemSelect,
 * while clicking a template goes straight to onItemSelect. dialogOnShow and dialogOnDismiss run
 * around that dialog.
 */
package com.kw13.app.decorators.prescription.choose.search

import android.content.DialogInterface
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.kw13.app.DoctorHttp
import com.kw13.app.decorators.prescription.choose.MedicineEditDialogFragment2
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.PTemplateBean
import com.kw13.app.model.response.SearchHerbs
import com.kw13.lib.base.BaseDecorator
import rx.Subscription
import java.util.Locale

class HerbsSearchModel(decorator: BaseDecorator, val pageData: HerbsPageData, val onItemSelect: (item: Any) -> Unit) : SearchModel<Any>(decorator) {
    /**
     * Holds the in-flight request so a newer query can unsubscribe it before its results reach the
     * callback.
     */
    var searchSubscription: Subscription? = null

    var dialogOnShow: () -> Unit = {}

    var dialogOnDismiss: () -> Unit = {}

    /**
     * A Herb group contributes only its first herb, and a ClassicTpl group becomes a template
     * carrying the id, name and all herbs. Other types are dropped, and a null or empty list
     * yields no rows.
     */
    private fun searchHerbsToList(herbs: SearchHerbs): List<Any> {
        if (herbs.herbs.isNullOrEmpty()) {
            return listOf()
        }

        val result = mutableListOf<Any>()
        herbs.herbs.forEach {
            if (it.type == "Herb") result.add(it.herbs[0])
            else if (it.type == "ClassicTpl") {
                val template = PTemplateBean()
                template.id = it.id
                template.name = it.name
                template.herbs = it.herbs
                result.add(template)
            }
        }
        return result
    }

    override fun createAdapter(): UniversalRVAdapter<Any> {
        return HerbsSearchAdapter(activity) {
            if (it is HerbsBean) {
                with(MedicineEditDialogFragment2.newInstance<IMedicine>()) {
                    this.hideSoftInput = false
                    // Runs before show, and the dismiss listener is attached before the dialog
                    // appears.
                    dialogOnShow()
                    setOnDismissListener(DialogInterface.OnDismissListener { dialogOnDismiss() })
                    show(this@HerbsSearchModel.activity.supportFragmentManager, it as IMedicine, true) { item ->
                        onItemSelect(item)
                    }
                }
            } else {
                onItemSelect(it)
            }
        }
    }


    override fun search(query: String, callback: (List<Any>) -> Unit) {
        if (searchSubscription != null && !searchSubscription!!.isUnsubscribed) {
            searchSubscription!!.unsubscribe()
        }
        searchSubscription =
                DoctorHttp.api().searchHerbV2(query.lowercase(Locale.getDefault()), pageData.methodId, pageData.pharmacyId)
                        .compose(decorator.netTransformer())
                        .map(::searchHerbsToList)
                        .subscribe(simpleNetAction {
                            onSuccess(callback)
                        })
    }
}
