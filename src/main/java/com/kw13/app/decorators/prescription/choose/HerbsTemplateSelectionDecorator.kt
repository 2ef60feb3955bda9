/*
 * Sets up the herb selector for editing a template. It hides the pharmacy and control areas,
 * restyles the confirm button, and feeds the view model's search results into a
 * HerbsTemplateSearchAdapter. The search adapter must be created in onViewInflated before
 * onViewCreated registers the observers that use it. A tapped search row goes through postAddHerbs
 * to handleAddHerbs, which adds a deep copy of the herb and clears the query. On a failed commit
 * check, the first problem item is located in the selected list and opened for input.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.R
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.HerbsBean
import com.kw13.lib.decorator.utils.IntentUtils

class HerbsTemplateSelectionDecorator : BaseHerbSelectorDecorator<HerbTemplateSelectionViewModel>() {
    /**
     * This is lateinit, assigned in onViewInflated. Reading it earlier, through getSearchAdapter
     * or an observer, throws UninitializedPropertyAccessException.
     */
    private lateinit var searchAdapter: HerbsTemplateSearchAdapter

    override fun getSearchAdapter(): BaseHerbsSearchAdapter<*> {
        return searchAdapter
    }

    override fun isTemplate(): Boolean {
        return true
    }

    override fun handleAddHerbs(herb: Any) {
        if (herb is HerbsBean) {
            selectedListAdapter.addItemId = herb.id
            // A deep copy is added, so the selected entry is a separate object from the search
            // result bean.
            viewModel.addMedicine(ObjectUtils.deepClone(herb) as HerbsBean)
        }
        // The query is cleared even when the argument is not a HerbsBean.
        viewModel.cleanQueryKey()
    }

    override fun handleCommitCheckError() {
        // Priority order: the first item of the danger list, else the first item of the critical
        // list, else nothing. If both lists are non-empty, the first danger item is focused.
        val dangerList = viewModel.getErrorNumMedicine()
        val criticalList = viewModel.getErrorPackMedicine()
        val warningList = viewModel.getOverWeightNumMedicine()
        val targetItem: HerbsBean? = if (isNotNullOrEmpty(dangerList)) dangerList!![0] else {
            if (isNotNullOrEmpty(criticalList)) criticalList!![0] else {
                // Overweight items are checked but not focused
                isNotNullOrEmpty(warningList)
                null
            }
        }
        targetItem?.let {
            val list = selectedListAdapter.datas
            // Matching is by id rather than identity, since selected entries are copies. If no
            // entry has that id, nothing is focused.
            val index: Int = list.indexOfFirst { item -> item.id == it.id }
            if (index != -1) {
                doInput(index)
            }
        }

    }

    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        searchAdapter = HerbsTemplateSearchAdapter(activity)
        // The !! throws on a null item. The adapter only invokes this callback after checking that
        // the item is non-null.
        searchAdapter.addHerbListener = { postAddHerbs(it!!) }
        // Results are not returned here; they arrive through the LiveData observers registered in
        // onViewCreated.
        viewModel.getAllData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setVisible(view.findViewById<View>(R.id.lly_pharmacy_holder) as LinearLayout, false)
        setVisible(view.findViewById<View>(R.id.lly_control_holder) as LinearLayout, false)
        setVisible(view.findViewById<View>(R.id.tv_title_show) as TextView, true)
        // Any change to the base list triggers updateCommonList, and the emitted map itself is
        // ignored.
        viewModel.baseMedicineList.observe(activity) { herbsBeanMap ->
            viewModel.updateCommonList()
        }
        viewModel.queryMedicineList.observe(activity) { herbsBeans ->
            if (herbsBeans != null) {
                searchAdapter.setData(herbsBeans as List<HerbsBean>)
                searchAdapter.notifyDataSetChanged()
            }
        }
        view.findViewById<TextView>(R.id.tv_confirm)
            .setTextColor(Color.WHITE)
        view.findViewById<TextView>(R.id.tv_confirm).text = "确认"
        view.findViewById<TextView>(R.id.tv_confirm).setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            12f
        )
        view.findViewById<TextView>(R.id.tv_confirm)
            .setBackgroundResource(R.drawable.bg_circle_corner_green_dark_3dp)
    }

    override fun initViewModel(): HerbTemplateSelectionViewModel {
        // The view model is scoped to the activity, so other users of the same activity and class
        // get this same instance.
        return ViewModelProvider(
            activity,
            HerbTemplateSelectionViewModelFactory(netLifecycleObserver)
        ).get(HerbTemplateSelectionViewModel::class.java)
    }

    override fun isDefaultSingleShowType(): Boolean {
        return true
    }

    companion object {
        /**
         * The page data travels as a Parcelable under "obj_arguments". The result comes back to
         * the caller under requestCode.
         */
        fun startForResult(context: Context, herbsData: HerbsPageData, requestCode: Int) {
            val bundle = Bundle()
            bundle.putParcelable("obj_arguments", herbsData)
            IntentUtils.gotoActivityForResult(
                context,
                "prescribe/online/edit/herb/template",
                requestCode,
                bundle
            )
        }
    }
}
