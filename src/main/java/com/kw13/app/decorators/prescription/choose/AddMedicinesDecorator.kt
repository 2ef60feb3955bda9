/*
 * Specializes the generic medicine-picking screen for MedicineBean items grouped into
 * MedicinesGroup, supplying the group, per-class and recent-medicine requests, a dialog for
 * browsing one class and an adapter that draws each medicine row. The requestUsage flag comes from
 * the launch bundle in onViewCreated and decides whether usage editing, usage display and usage
 * validation apply. Confirming from the menu recomputes prices, then checks stock, then usage,
 * saves the selection as recent and confirms pharmacies. Only when all of that passes does it
 * return a MedicineData under "data" with RESULT_OK and finish.
 */
package com.kw13.app.decorators.prescription.choose

import android.app.Activity
import android.content.Context
import android.net.Uri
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
import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ObjectUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.edit.PharmacyHelp
import com.kw13.app.decorators.prescription.online.MedicineData
import com.kw13.app.extensions.intentOf
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.isY
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.request.SaveRecentMedicinesBean
import com.kw13.app.model.response.MedicinesGroup
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.utils.IntentUtils
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import rx.Observable

class AddMedicinesDecorator : AbstractAddMedicinesDecorator<MedicineBean,MedicinesGroup>() {

    /**
     * The dialog receives this decorator so that its medicine requests go through the decorator's
     * netTransformer.
     */
    override fun createSelectMedicinesDialog(decorated: BusinessActivity): MedicineListDialog {
        return MedicineListDialog(this)
    }

    /**
     * Defaults to true until onViewCreated reads the bundle. It is passed on to the edit dialog,
     * the search screen and the selected-list adapter.
     */
    var requestUsage  : Boolean= true
    class MedicineListDialog(decorated: BaseDecorator):BaseMedicinesDialog2<MedicinesGroup,MedicineBean>(decorated){
        val decorator = decorated
        override fun createMedicinesAdapter(context: Context): BaseMedicineAdapter<MedicineBean> {
            return MedicineAdapter(context,R.layout.item_medicine_cpms, false,false)
        }

        override fun getRequestId(): String {
            // The class identity is URL-encoded so that characters such as '/' or spaces cannot
            // change the path.
            return "/api/doctor/prescription/v2/class/${Uri.encode(mGroup.classIdentity)}/medicines"
        }

        override fun getMedicineObserver(group: String, page: Int): Observable<List<MedicineBean>> {
            return DoctorHttp.api().getMedicines(group, page)
                .compose(decorator.netTransformer<List<MedicineBean>>())
        }

    }
    /**
     * Out-of-stock items are refused with a toast. Otherwise a deep clone is edited, so the listed
     * bean stays untouched unless onMedicineEdit accepts the copy with its new dose.
     */
    override fun showEditDialog(it: MedicineBean) {
        if (it.isLack){
            ToastUtils.show("暂无库存，请重新选药")
        }else{
            var dataClone = ObjectUtils.deepClone(it)
            MedicineEditDialogF(requestUsage).show(activity.supportFragmentManager,dataClone){
                dataClone.dose = it.value.toInt()
                onMedicineEdit(dataClone)
            }
        }
    }
    override fun getGroupObserver(page: Int): Observable<List<MedicinesGroup>> {
        // Only page 1 is served through the caching API; later pages always go to the plain API.
        val cache = page == 1
        return (if (cache) DoctorHttp.cacheApi() else DoctorHttp.api())
            .getMedicines(page)
            .compose(decorated.netTransformer<List<MedicinesGroup>>())
    }

    override fun getRecentObserver(): Observable<MedicinesGroup>? {
        // Uses the "Medicine" type key, the same one used when saving recent medicines below.
        return DoctorHttp.api()
            .getRecentMedicines("Medicine")
            .compose(decorated.netTransformer())
    }
    override fun gotoSearch() {
        SearchMedicineDecorator.start(activity,"slicesVOs", requestUsage,50067)
    }

    // 有选中药品时先保存为最近使用，结束后再执行 block；否则直接执行
    private fun saveRecentThen(block: () -> Unit) {
        // With an empty selection nothing is saved and block runs at once. Otherwise the ids are
        // sent as strings, loading shows on subscribe, and block runs from onFinish right after
        // loading is hidden.
        if (selectMedicines.size > 0) {
            val ids = selectMedicines.mapTo(ArrayList()) { it.id.toString() }
            DoctorHttp.api().saveRecentMedicines(SaveRecentMedicinesBean("Medicine", ids))
                .compose(decorated.netTransformer())
                .doOnSubscribe { showLoading() }
                .subscribe(simpleNetAction {
                    onFinish {
                        hideLoading()
                        block()
                    }
                })
        } else {
            block()
        }
    }

    /**
     * Each step runs only if the one before passes: price recalculation, stock check, usage check
     * (skipped when requestUsage is false), recent save, then the pharmacy confirmation that
     * produces the result. The method always returns false.
     */
    override fun onMenuItemClick(item: MenuItem?):Boolean{
        (PharmacyHelp.caculateMedcinePrice(this@AddMedicinesDecorator, selectMedicines, true) {
            chooseAdapter.notifyDataSetChanged()
            if (PrescribeHelper.checkMedicineStock(activity as BusinessActivity,selectMedicines)){
                if (!requestUsage|| PrescribeHelper.checkUsageErrorMedicines(activity as BusinessActivity,selectMedicines)){
                    saveRecentThen {
                        MultiPharmacyConfirmHelper(activity,selectMedicines).checkMultiPharmacy {
                            var ret = MedicineData()
                            ret.medicines.addAll(selectMedicines)
                            // The total comes from the pharmacy confirmation callback rather than
                            // being summed from the selected items here.
                            ret.sumPrice = it.medicinePrice
                            activity.setResult(Activity.RESULT_OK,intentOf("data" to ret))
                            activity.finish()
                        }
                    }
                }
            }
        })
        return false
    }

    class MedicineAdapter(ctx: Context, layoutRes: Int, val showDelete: Boolean, val requestUsage: Boolean) : BaseMedicineAdapter<MedicineBean>(ctx, layoutRes){
        override fun onBindViewHolder(holder: UniversalRVVH, item: MedicineBean, position: Int) {
            // If name is null, concatenation yields the text "null" and the span start falls back
            // to 0, so the whole string is sized.
            val s =
                item.name + " " + item.standard.safe()
            val string = SpannableString(s)
            // True makes 14 a dip size, applied only to the standard part after the name.
            val  span =  AbsoluteSizeSpan(14, true)
            string.setSpan(span, item.name?.length ?: 0,s.length ,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(com.kw13.app.appmt.R.id.name_show, string)
            holder.setVisible(R.id.ic_delete,showDelete)
            // Rows with delete enabled, which is the selected list, show the pharmacy name; browse
            // rows show the merchant.
            if (showDelete) {
                holder.setText(R.id.company_show, item.pharmacy_name.safe())
            }else{
                holder.setText(R.id.company_show, item.merchant.safe())
            }

            // A price of 12.5 with dose 3 shows "¥12.5x3"; with dose 0 the "xN" part is dropped.
            holder.setText(com.kw13.app.appmt.R.id.price_show, "¥" + SafeValueUtils.getString(item.roundPrice) + if (item.dose > 0) "x${item.dose}" else "")
            val pointHolder =  holder.getView(R.id.lly_point_holder) as LinearLayout
            // Capped at 99 so the value always splits into one tens digit and one units digit
            // below.
            var pointNum = SafeValueUtils.toInt(item.starnum100) //星级个数抬头
            if ( pointNum >= 100) {
                pointNum = 99
            }
            pointHolder.setVisible(pointNum>0)
            if (pointNum.safeValue() > 0) {
                val displayStar : MaterialRatingBar = holder.getView(R.id.rb_rating) as MaterialRatingBar
                // 十位为星数，个位为额外计数
                val star = pointNum / 10
                val count = pointNum % 10
                if (star > 0) {
                    displayStar.setVisible(true)
                    displayStar.setNumStars(star)
                    displayStar.setRating(star.toFloat())
                }else{
                    displayStar.setVisible(false)
                }
                val displayCount = holder.getView(R.id.tv_start_count) as TextView
                displayCount.text = "+$count"

                displayCount.setVisible(count>0)
            }

            // The lack marker view is read as nullable and updated only when the row layout
            // contains it.
            val tvLack = holder.getView(R.id.tv_lack_show) as TextView?
            tvLack?.apply {
                var txt = ""
                if (item.isLack){
                    txt = "(缺)"
                }else if (item.pharmacyLack){
                    txt = "(换)"
                }
                text =txt
                // Red is used only for a true lack; the swapped marker uses the theme color.
                setTextColor(ResourcesHelper.getColor(if (item.isLack) R.color.text_red else R.color.text_theme))
                setVisible(txt.isNotNullOrEmpty())
            }


            // Parts are joined with "，". If usage_method is missing, the text starts with that
            // separator.
            val builder = StringBuilder()
            if (CheckUtils.isAvailable(item.usage_method)){
                builder.append(item.usage_method)
            }
            if (CheckUtils.isAvailable(item.usage_time)){
                builder.append("，").append(item.usage_time)
            }
            if (CheckUtils.isAvailable(item.usage_frequency)){
                builder.append("，").append(item.usage_frequency)
            }
            // The per-dose amount is added only when both the dose and the unit are present.
            if (CheckUtils.isAvailable(item.usage_dose) && CheckUtils.isAvailable(item.usage_unit)){
                builder.append("，").append("一次"+item.usage_dose + item.usage_unit)
            }
            if (CheckUtils.isAvailable(item.usage_remarks)){
                builder.append("，").append(item.usage_remarks)
            }
            (holder.getView(R.id.tvUsage) as TextView?)?.run {
                // Shown only when usage is requested, the medicine requires usage and the text is
                // non-empty; the text is assigned either way.
                setVisible(requestUsage && item.medicine_usage_must.isY && builder.isNotEmpty())
                text = builder.toString()
            }
            (holder.getView(R.id.tvUsageError) as TextView?)?.run {
                setVisible(requestUsage && item.medicine_usage_must.isY && CheckUtils.isAvailable(item.usageErrors))
                text = item.usageErrors
            }
        }

    }
    companion object{
        const val REQUEST_USAGE_KEY = "requestUsage"
        fun start(context: Context, data :MedicineData, requestUsage: Boolean,requestCode: Int) {
            // The flag is stored under REQUEST_USAGE_KEY, which onViewCreated reads back.
            IntentUtils.gotoActivityForResult(context, "prescribe/online/edit/medicine", requestCode,    bundleOf("data" to data ,REQUEST_USAGE_KEY to requestUsage))
        }
    }

    override fun createSelectAdapter(activity: BaseActivity): BaseMedicineAdapter<MedicineBean> {
        // The selected list shows delete icons and usage rows, with usage visibility controlled by
        // requestUsage.
        return MedicineAdapter(activity, R.layout.item_medicine_cpms_choose,true, requestUsage)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to true only when there is no bundle; a bundle without the key gives false
        // through getBoolean's default. The value is assigned before super.onViewCreated so it is
        // already set during the base setup.
        requestUsage = bundleArgs?.getBoolean(REQUEST_USAGE_KEY)?:true
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("成药")
        // Hides the patent-class title and shows the other class title in its selected state.
        view.findViewById<TextView>(R.id.cpm_title_class_show).setVisible(false)
        view.findViewById<TextView>(R.id.title_class_show).setVisible(true)

        view.findViewById<TextView>(R.id.title_class_show).isSelected = true
    }
}
