/*
 * Runs the patent-medicine section of a prescription page: it keeps a `MedicineData` page state
 * next to the inherited `medicines` list and shows that list in a RecyclerView. The user edits on
 * a separate page, and its result comes back through `onActivityResult` into `update`, which swaps
 * `pageData` and calls `refresh`, and `refresh` redraws through `refreshViews`. Price-calculation
 * results (usage errors, prices, pharmacy shortages) and submit errors mark individual
 * `MedicineBean`s by id before a redraw. `init` must run first, since it creates the adapter that
 * every redraw feeds.
 */
package com.kw13.app.decorators.prescription.special.medicine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.google.gson.reflect.TypeToken
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.AddMedicinesDecorator
import com.kw13.app.decorators.prescription.choose.MultiPharmacyConfirmHelper
import com.kw13.app.decorators.prescription.online.MedicineData
import com.kw13.app.decorators.prescription.special.OnlineDecoratorTag
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.app.model.response.CaculatePriceResult
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import org.json.JSONObject

/**
 * Page state type is `MedicineData`; each list row is a `MedicineBean`.
 */
class MedicineDelegate(decorator: BaseDecorator) : BaseMedicinesDelegateTag<MedicineData, MedicineBean>(decorator) {

    private var medicineTitle: TextView? = null
    private var changeMedicineButton: TextView? = null
    private var medicineList: RecyclerView? = null
    private var cleanButton: TextView? = null
    /**
     * Replaced whole by `update` and `clear`; this class never edits it in place.
     */
    override var pageData: MedicineData = MedicineData()
    /**
     * Set once the user accepts the multi-pharmacy prompt in `check`, so later checks skip it;
     * `refresh` resets it, so any list change asks again.
     */
    private var multiPackage = false

    private fun bindListeners() {
        changeMedicineButton?.onClick {
            gotoEdit()
            if (isSecrete()) KwEvent.onEvent("home_share_prescription_add_medicine", null)
        }
        cleanButton?.onClick {
            confirmClear()
        }
    }

    private fun confirmClear() {
        DialogFactory.confirm(activity.supportFragmentManager, "提示",
                "是否要清空成药", "清空", {
            clear()
        })
    }

    private fun refreshViews() {
        // Resource 0 removes the background, so only a non-empty section gets the green rounded
        // title.
        medicineTitle?.setBackgroundResource(if (!isEmpty()) R.drawable.bg_circle_corner_agreen_to_white else 0)
        cleanButton?.setVisible(!isEmpty())
        medicineList?.setVisible(medicines.isNotNullOrEmpty())
        // The adapter gets a copy of the list, and `notifyDataSetChanged` redraws every row.
        adapter.setData(ArrayList(medicines))
        adapter.notifyDataSetChanged()
    }

    private fun gotoEdit() {
        KwEvent.onEvent("add_pres", null)
        // 50073: request code of the edit page, handled in onActivityResult
        AddMedicinesDecorator.start(activity, pageData, true, DoctorConstants.RequestCode.EDIT_MEDICINE)
    }

    /**
     * Two gates in order: a stock check first, whose callback opens the edit page, then, unless
     * already confirmed, a multi-pharmacy check whose first callback records the confirmation and
     * whose second opens the edit page.
     */
    override fun check(): Boolean {

        if (!PrescribeHelper.checkMedicineStock(activity, medicines, fun() {
                    gotoEdit()
                })) {//是否含有缺货
            return false
        }
        return if (multiPackage)
            true
        else
            MultiPharmacyConfirmHelper(
                    activity, medicines
            ).checkMultiPharmacy(fun() {
                multiPackage = true
            }, fun() {
                gotoEdit()
            })

    }


    override fun clear() {
        super.clear()
        // A fresh `MedicineData` drops the previous page state; `refresh` then resets
        // `multiPackage` and redraws.
        pageData = MedicineData()
        refresh()
    }

    override fun init(view: View) {
        super.init(view)
        medicineTitle = view.findViewById(R.id.tvMedicineTitle)
        changeMedicineButton = view.findViewById(R.id.tvChangeMedicine)
        medicineList = view.findViewById(com.kw13.app.appmt.R.id.rvMedicines)
        cleanButton = view.findViewById(R.id.tvCleanMedicine)

        // Created here because every `refreshViews` call, including the one below, hands data to
        // this adapter.
        adapter = MedicineAdapter(decorator.activity)
        medicineList?.adapter = adapter
        medicineList?.layoutManager = LinearLayoutManager(decorator.activity)

        bindListeners()
        refreshViews()

    }


    override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {

        // Replace mode empties the list and takes the template's medicines (null becomes empty);
        // merge mode keeps the current list and appends whatever `filterTemplateMedicine` returns.
        val mMedicines = when (isReplace) {
            true -> {
                medicines.clear()
                template.medicines ?: emptyList()
            }
            false -> {
                filterTemplateMedicine(medicines, template.medicines ?: emptyList())
            }
        }

        medicines.addAll(mMedicines)
        // Passing the unchanged `pageData` still goes through `update`, so the view refreshes.
        update(pageData)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful edit-page result with a parcelable "data" extra is handled; without
        // the extra nothing changes and no price recalculation is asked for.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                DoctorConstants.RequestCode.EDIT_MEDICINE -> {
                    intent?.getParcelableExtra<MedicineData>("data")?.let {
                        update(it)
                        (decorator as? OnlineDecoratorTag)?.calculatePrice()
                    }
                }
            }
        }
    }

    override fun refresh() {
        super.refresh()
        multiPackage = false
        refreshViews()
    }


    /**
     * 替换错误信息
     */
    fun replaceErrorUsage(usageErrorData: List<CaculatePriceResult.ErrorUsageMed>?) {
        // Each error is matched by id to the first medicine with that id, and errors with no match
        // are ignored. A match gets the message and usage forced to "Y"; the view is redrawn only
        // when the list was non-empty.
        if (usageErrorData.isNotNullOrEmpty()) {
            usageErrorData!!.forEach { err ->
                medicines.find {
                    it.id == err.id
                }?.also {
                    it.usageErrors = err.msg
                    it.medicine_usage_must = "Y"
                }
            }
            refreshViews()
        }
    }


    /**
     * 替换配送药房信息
     */
    fun replacePharmacy(replacePharmacyDatas: List<CaculatePriceResult.ReplacePharmacy>) {
        if (replacePharmacyDatas.isNotNullOrEmpty()) {
            // This only sets `pharmacyLack`; nothing is redrawn here, so the tag appears on the
            // next refresh.
            val ids = replacePharmacyDatas.map { it.id }
            medicines?.filter { ids.contains(it.id) }.let {
                it?.forEach { item ->
                    item.pharmacyLack = true
                }
            }
        }
    }


    /**
     * 替换药品价格信息
     */
    override fun replacePrice(remoteMedicines: List<MedicineBean>, lackIds: List<Int>?) {
        super.replacePrice(remoteMedicines, lackIds)
        refreshViews()
    }


    //region 提交处方
    /**
     * 返回错误处理
     */
    fun onSubmitException(errorMsg: String?): Boolean {
        // Returns true only when the error JSON names medicines. For example,
        // {"outOfStockMed":{"12":"A"},"removedMed":{"15":"B"}} fills temp with {12:"A",15:"B"},
        // alerts "A" and "B", and marks medicines 12 and 15 as lacking. An id found in both maps
        // keeps the removedMed text, because that map is merged second.
        if (!CheckUtils.isAvailable(errorMsg)) return false
        try {
            val temp = LinkedHashMap<Int, String>()
            val jo = JSONObject(errorMsg.safeValue())
            if (jo.has("outOfStockMed")) {
                val type = jo.get("outOfStockMed").toString()
                val map = GsonUtils.get().toObj<LinkedHashMap<Int, String>>(type, object : TypeToken<LinkedHashMap<Int, String>>() {}.type)
                temp.putAll(map!!)
            }
            if (jo.has("removedMed")) {
                val type = jo.get("removedMed").toString()
                val map = GsonUtils.get().toObj<LinkedHashMap<Int, String>>(type, object : TypeToken<LinkedHashMap<Int, String>>() {}.type)
                temp.putAll(map!!)
            }
            // Both keys absent or both maps empty means the error is not about medicines, so the
            // caller gets false.
            if (CheckUtils.isAvailable(temp)) {
                PrescribeHelper.alertLackMedicines(activity, temp.values.toList())
                val ids = temp.keys.toMutableList()
                val filterMedicines = medicines.filter {
                    ids.contains(it.id)
                }
                filterMedicines.forEach {
                    it.isLack = true
                }
                update(pageData)
            } else return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }


    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {

        form.setMedicines(medicineJson)

        // The price is formatted with half-up rounding and then parsed back into a Double.
        form.medicinePrice = price.formatRoundHalfUp().toDouble()
        form.medicineData = medicines
        return super.saveData(form)
    }

    //endregion

    override fun addPriceInfo(medicine: MedicineBean?, priceInfo: MedicineBean?) {
        // Only standard, starnum, starnum100, unit and price are copied; a null on either side
        // copies nothing.
        priceInfo?.run {
            medicine?.standard = standard
            medicine?.starnum = starnum
            medicine?.starnum100 = starnum100
            medicine?.unit = unit
            medicine?.price = price
        }
    }


    override fun update(data: MedicineData?, extra: Any?) {
        super.update(data, extra)
        // A null `data` keeps the current `pageData` and skips the refresh, but the base `update`
        // has already run.
        data?.run {
            this@MedicineDelegate.pageData = this
            refresh()
        }
    }


    class MedicineAdapter(ctx: Context) : UniversalRVAdapter<MedicineBean>(ctx, R.layout.item_edit_medicines_tag) {
        override fun onBindViewHolder(holder: UniversalRVVH, item: MedicineBean, position: Int) {
            //药品名称
            holder.setHtmlText(com.kw13.app.appmt.R.id.name_show, "${if (item.isLack) PrescribeHelper.lackTag_new else if (item.pharmacyLack) PrescribeHelper.pharmacyLackTag_new else ""}${if (CheckUtils.isAvailable(item.usageErrors))
                StringUtils.changeColor("#FC7878", item.name) else item.name}")
            //药品的数量
            val number_show = "${StringUtils.getFormatFloat(item.value)} ${item.unit}"
            holder.setHtmlText(com.kw13.proxylib.R.id.number_show, if (CheckUtils.isAvailable(item.usageErrors)) StringUtils.changeColor("#FC7878", number_show) else number_show)

            val tvErrorMsg = holder.getView(R.id.tvUsageError) as TextView
            // The error line is shown only when there is a usage-error message, so rows without
            // one hide it.
            tvErrorMsg.setVisible(CheckUtils.isAvailable(item.usageErrors))
            tvErrorMsg.text = item.usageErrors
        }
    }


}
