/*
 * Drives the screen for choosing 养生方 medicines (CpmBean), built on the shared add-medicines
 * decorator. Groups are loaded page by page, a group's medicines are listed in CpmListDialog, and
 * the chosen items show in MedicineAdapter with a delete icon. Each edit works on a deep copy that
 * only comes back through onMedicineEdit. Confirming from the menu packs the selection into
 * CpmsData and returns it to the caller.
 */
package com.kw13.app.decorators.prescription.choose

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.app.BaseActivity
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.appmt.R as AppmtR
import com.kw13.app.decorators.prescription.online.CpmsData
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.intentOf
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.response.CpmGroup
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import rx.Observable

class AddCpmDecorator : AbstractAddMedicinesDecorator<CpmBean, CpmGroup>() {
    override fun createSelectAdapter(activity: BaseActivity): BaseMedicineAdapter<CpmBean> {
        return AddCpmDecorator.MedicineAdapter(activity, R.layout.item_medicine_cpms_choose, true)
    }

    override fun getGroupObserver(page: Int): Observable<List<CpmGroup>> {
        // Page 1 is requested through DoctorHttp.cacheApi() and every later page through
        // DoctorHttp.api(); both pass through the activity's netTransformer.
        return (if (page == 1) DoctorHttp.cacheApi() else DoctorHttp.api()).cpms.compose(decorated.netTransformer())
    }

    override fun gotoSearch() {
        SearchMedicineDecorator.start(activity, "cpms", false, 50067)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // The selection is returned only when check() passes. It is copied into a new CpmsData
        // under key "data" with result code -1 (Activity.RESULT_OK), and the activity finishes.
        if (check()) {
            val data = CpmsData()
            data.medicines.addAll(selectMedicines)
            activity.setResult(-1, intentOf("data" to data))
            activity.finish()
        }
        // super.onMenuItemClick runs whether or not the selection was returned.
        return super.onMenuItemClick(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("养生方")
        (view.findViewById(R.id.empty_show) as TextView).text = "您还没有添加养生方"
        view.findViewById<TextView>(R.id.medicinePriceTip).gone()
        view.findViewById<TextView>(R.id.title_class_show).setVisible(false)
        view.findViewById<TextView>(R.id.cpm_title_class_show).setVisible(true)
    }

    override fun createSelectMedicinesDialog(decorated: BusinessActivity): CpmListDialog {
        return AddCpmDecorator.CpmListDialog(this)
    }

    /**
     * A single dialog fragment is created with the decorator and reused for every edit.
     */
    private val medicineEditDialog: MedicineEditDialogFragment2<CpmBean> = MedicineEditDialogFragment2.newInstance<CpmBean>()

    override fun showEditDialog(medicine: CpmBean) {
        // The dialog edits a deep clone, so the listed bean changes only when the callback passes
        // the edited copy to onMedicineEdit.
        var medicineBean = ObjectUtils.deepClone(medicine)
        medicineEditDialog.show(activity.supportFragmentManager, medicineBean) { onMedicineEdit(it) }
    }

    override fun getRecentObserver(): Observable<CpmGroup>? {
        // Null means this screen has no recent-medicines source.
        return null
    }

    companion object {
        fun start(context: Context, data: CpmsData, requestCode: Int) {
            // The CpmsData goes in the bundle under "data", the same key this decorator uses when
            // returning its result.
            IntentUtils.gotoActivityForResult(context, "prescribe/online/edit/cpms", requestCode, bundleOf("data" to data))
        }
    }

    class CpmListDialog(decorator: BaseDecorator) : BaseMedicinesDialog2<CpmGroup, CpmBean>(decorator) {
        val decorator2 = decorator
        override fun getMedicineObserver(group: String, page: Int): Observable<List<CpmBean>> {
            return DoctorHttp.api().getCpms(group, page)
                    .compose(decorator2.netTransformer())
        }

        override fun getRequestId(): String {
            // The id depends on the classIdentity of the group currently held in mGroup, so it
            // differs per group.
            return "/api/doctor/prescription/v2/type/" + mGroup.classIdentity + "/cpms"
        }

        override fun createMedicinesAdapter(context: Context): BaseMedicineAdapter<CpmBean> {
            // Medicines listed in the dialog get showDelete = false, while the selected list
            // created in createSelectAdapter shows the delete icon.
            return MedicineAdapter(context, R.layout.item_medicine_cpms, false)
        }
    }

    class MedicineAdapter(ctx: Context, layout: Int, val showDelete: Boolean) : BaseMedicineAdapter<CpmBean>(ctx, layout) {

        override fun onBindViewHolder(holder: UniversalRVVH, item: CpmBean, position: Int) {
            holder.setVisible(R.id.ic_delete, showDelete)
            val name = item.name + " " + SafeValueUtils.getString(item.standard)
            val spannableString = SpannableString(name)
            val sizeSpan = AbsoluteSizeSpan(14, true)
            val nameLength = item.name?.length ?: 0
            // The span runs from the end of the name to the end of the text, so only " standard"
            // is drawn at 14dp. For name "ABC" and standard "10g", "ABC 10g" spans 3 to 7. A null
            // name gives length 0 here, so the span starts at 0.
            spannableString.setSpan(sizeSpan, nameLength, name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(AppmtR.id.name_show, spannableString)
            // The dose suffix appears only when dose is available: price "12.5" with dose "2"
            // shows "¥12.5x2", and without a dose it shows "¥12.5".
            val dose = if (CheckUtils.isAvailable(item.dose)) "x${item.dose}" else ""
            val content =  "¥" + SafeValueUtils.getString(item.roundPrice) + dose
            holder.setText(AppmtR.id.price_show, content)
            holder.setText(R.id.company_show, item.function.safe())
            val llyPointHolder = holder.getView<LinearLayout>(R.id.lly_point_holder)
            var starLevel = SafeValueUtils.toInt(item.starnum100)
            // starnum100 is capped at 99 so it splits into two digits. The tens digit gives whole
            // stars and the units digit the "+n" text: 47 gives 4 stars and "+7", and 150 becomes
            // 99, giving 9 stars and "+9".
            if (starLevel >= 100) {
                starLevel = 99
            }
            // Values of 0 or below hide the whole star row.
            llyPointHolder.setVisible(starLevel > 0)
            if (starLevel > 0) {
                //星星显示逻辑
                val starRatingBar = holder.getView<MaterialRatingBar>(R.id.rb_rating)
                val numStars = starLevel / 10
                val numNums2 = starLevel % 10
                // With a tens digit of 0, as for 5, the rating bar is hidden and only "+5" shows.
                if (numStars > 0) {
                    starRatingBar.setVisible(true)
                    starRatingBar.numStars = numStars
                    starRatingBar.rating = numStars.toFloat()
                } else {
                    starRatingBar.setVisible(false)
                }
                val startCount = holder.getView<TextView>(R.id.tv_start_count)
                startCount.text = "+$numNums2"
                // A units digit of 0, as for 30, hides the "+0" text, leaving 3 stars alone.
                startCount.setVisible(numNums2 > 0)
            }
            // The lack label is set only when the view is found, and it is visible only when
            // item.isLack is true.
            holder.getView<View>(R.id.tv_lack_show)?.let { ViewUtils.setVisible(it, item.isLack) }
        }
    }
}
