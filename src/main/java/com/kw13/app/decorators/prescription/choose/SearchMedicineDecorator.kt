/*
 * Runs a medicine search screen and sends the picked item back to the activity that opened it. On
 * creation it reads "type" and the usage flag from the bundle arguments and builds a search
 * delegate for that type. Text typed into the search view is forwarded to that delegate. When an
 * item is chosen, it is put into a result Intent as a Parcelable under "search_medicine", and the
 * activity finishes with RESULT_OK.
 */
package com.kw13.app.decorators.prescription.choose

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import butterknife.OnClick
import com.kw13.app.R
import com.kw13.app.decorators.prescription.choose.search.CpmSearchDel
import com.kw13.app.decorators.prescription.choose.search.MedicineSearchDel
import com.kw13.app.decorators.prescription.choose.search.SearchMedicineDel
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.util.ToastCancelUtil
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class SearchMedicineDecorator : BaseDecorator(),
        Decorator.InstigateGetLayoutId, Decorator.BackInstigator {

    private lateinit var searchModel: SearchMedicineDel
    private lateinit var searchDelegate: AddMedicineSearchViewDelegate
    private lateinit var searchType: String
    private var requestUsage = false

    companion object {

        /**
         * Shared across instances through the companion object; onDestroy sets it back to null.
         */
        var herbsList: List<HerbsBean>? = null

        /**
         * Opens the search route for a result, using the same "type" and requestUsageKey keys that
         * onCreate reads back.
         */
        fun start(context: Context, type: String, isRequestUsage: Boolean, requestCode: Int) {
            IntentUtils.gotoActivityForResult(context, "prescribe/online/edit/search", requestCode, bundleOf("type" to type, requestUsageKey to isRequestUsage))
        }

        const val requestUsageKey = "requestUsage"
    }

    /**
     * Only "cpms" and "slicesVOs" are accepted; any other type, including the "herbs" default from
     * onCreate, throws IllegalArgumentException.
     */
    private fun createSearchModel() {
        searchModel = if (searchType == "cpms") {
            CpmSearchDel(this) {
                val intent = Intent()
                intent.putExtra("search_medicine", it as Parcelable)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        } else if (searchType == "slicesVOs") {
            MedicineSearchDel(this, requestUsage) {
                val intent = Intent()
                intent.putExtra("search_medicine", it as Parcelable)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        } else {
            throw IllegalArgumentException("参数不正确")
        }
    }

    override fun onBack(): Boolean {
        // Cancels toasts registered for this decorator so none stay visible after leaving.
        ToastCancelUtil.cancelAll(this)
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "type" falls back to "herbs", which createSearchModel rejects.
        searchType = bundleArgs?.getString("type") ?: "herbs"
        requestUsage = bundleArgs?.getBoolean(requestUsageKey) ?: false
        createSearchModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared list so the next screen does not see this screen's data.
        herbsList = null
        ToastCancelUtil.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds a new delegate, replacing the one made in onCreate, so the view is wired to this
        // second instance.
        createSearchModel()
        searchModel.onViewCreated(view, savedInstanceState)
        searchDelegate = AddMedicineSearchViewDelegate(decorated, true)
        // Clearing or changing the filter text is passed straight to the current search delegate.
        searchDelegate.init(view, object : Decorator.ISearchDecorator {
            override fun onClearTextFilter() {
                searchModel.onClearTextFilter()
            }

            override fun onFilterText(text: String?) {
                searchModel.onFilterText(text)
            }

        })
    }

    @OnClick(R.id.toBack)
    fun toBack() {
        activity.finish()
    }

    override fun getLayoutId() = R.layout.activity_medicine_search
}
