/*
 * Runs one section of an online prescription form that shows the chosen medicines, opens the
 * medicine editor and writes the list into the submitted form. `init` must run before any
 * `update`, `loadTemplate` or submit error handling, because `refreshView` uses the lateinit
 * `container` and the adapter that `init` creates. Each non-null `update` replaces `pageData`,
 * re-arms the multi-pharmacy confirmation and redraws the list. Before submitting, `check` and
 * `confirmBeforSubmit` run stock and pharmacy checks that can send the user back to the editor. If
 * the server rejects a submit, `onSubmitException` parses the error text and flags the rejected
 * medicines in the list.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.zenlenix.widget.WholeShowRV
import com.google.gson.reflect.TypeToken
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.choose.AddMedicinesDecorator
import com.kw13.app.decorators.prescription.choose.MultiPharmacyConfirmHelper
import com.kw13.app.decorators.prescription.online.MedicineData
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.setVisible
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.request.OnlinePrescriptionForm
import com.kw13.lib.base.BaseDecorator
import org.json.JSONObject

class MedicineDelegateTag constructor(decorator: BaseDecorator) :
        BaseMedicinesDelegate<MedicineData, MedicineBean>(decorator) {
    /**
     * Replaced by each non-null update; `loadTemplate` instead changes its medicines list in place
     * and then passes it to `update`.
     */
    override var pageData = MedicineData()

    lateinit var container: ViewGroup

    override fun update(pageData: MedicineData?, extra: Any?) {
        super.update(pageData, extra)
        if (pageData != null) {
            this.pageData = pageData
            // Any new data has to be confirmed against multiple pharmacies again.
            checkMulti = true
            refreshView()
        }
    }

    private var viewInited = false

    /**
     * While true, the next check shows the multi-pharmacy confirmation. Its confirm callback sets
     * this false, so an accepted split is not asked about again until `update` or `clear` runs.
     */
    private var checkMulti = true


    override fun isViewInitComplete(): Boolean {
        return viewInited
    }

    /**
     * Resets only the check state and the flagged ids. `pageData` and the shown list stay as they
     * are.
     */
    override fun clear() {
        checkMulti = true
        lackMedIds.clear()
    }


    override fun init(view: View) {
        this.container = view.findViewById(com.kw13.app.appmt.R.id.medicine_layout)
        container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine).setOnClickListener { gotoEdit() }
        container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine).setOnClickListener { gotoEdit() }
        adapter = MyAdapter(activity)
        // The adapter gets its own copy of the list, so it is refilled only through `refreshView`.
        adapter.setData(ArrayList(medicines))
        container.findViewById<WholeShowRV>(R.id.rv_medicines).setAdapter(adapter)
        container.findViewById<TextView>(R.id.title_show).setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.drawable.icon_cy), null, null, null)
        container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine).text = "添加成药"
        container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine).text = "修改成药"
        ViewUtils.setVisible(container.findViewById<WholeShowRV>(R.id.rv_medicines), medicines.isNotEmpty())
        viewInited = true
    }

    private fun checkPharmacy(multiCheck: Boolean = true): Boolean {
        // If the stock check fails, the result is false. The helper is given `gotoEdit` as the way
        // back to the editor.
        if (!PrescribeHelper.checkMedicineStock(activity, medicines) { gotoEdit() }) return false
        if (multiCheck) {
            return MultiPharmacyConfirmHelper(activity, medicines)
                    .checkMultiPharmacy({ checkMulti = false }) { gotoEdit() }
        }
        return true
    }

    private fun alertLack(list: List<String?>): Boolean {
        return PrescribeHelper.alertLackMedicines(activity, list)

    }


    override fun check(): Boolean {
        // When the multi-pharmacy confirmation has been accepted, only stock is checked. When the
        // first step passes, stock is checked again before the final result.
        return if (!checkPharmacy(checkMulti)) {
            false
        } else PrescribeHelper.checkMedicineStock(activity, medicines) { gotoEdit() }
    }

    //检查 价格，库存
    fun confirmBeforSubmit(onConfirm: () -> Unit) {
        // With an empty list, or a host that is not an `OnlineDecorator`, `onConfirm` runs at
        // once. Otherwise the price is recalculated first, and `onConfirm` runs only if stock
        // still passes afterwards.
        if (isNotNullOrEmpty(medicines) && decorator is OnlineDecorator) {
            (decorator as OnlineDecorator).caculatePrice(true) {
                if (PrescribeHelper.checkMedicineStock(activity, medicines) { gotoEdit() }) {
                    onConfirm()
                }
            }
        } else {
            onConfirm()
        }
    }

    override fun gotoEdit() {
        KwEvent.onEvent("add_pres", null)
        AddMedicinesDecorator.start(activity, pageData, true, DoctorConstants.RequestCode.EDIT_MEDICINE)
    }

    inner class MyAdapter(ctx: Context) : UniversalRVAdapter<MedicineBean>(ctx, R.layout.item_edit_medicines_tag) {
        override fun onBindViewHolder(holder: UniversalRVVH, item: MedicineBean, position: Int) {
            // An `isLack` flag takes priority over `pharmacyLack`. A medicine with neither flag
            // gets an empty prefix before its name.
            val tag: String? =
                    if (item.isLack) {
                        PrescribeHelper.lackTag_new
                    } else {
                        if (item.pharmacyLack) PrescribeHelper.pharmacyLackTag_new else ""
                    }
            var name = if (CheckUtils.isAvailable(item.usageErrors)) StringUtils.changeColor("#FC7878", item.name) else item.name
            var number = "×" + StringUtils.getFormatFloat(item.value) + " " + item.unit
            // When there are usage errors, both the name and the "×value unit" text are coloured,
            // and the error text below the row is shown.
            if (CheckUtils.isAvailable(item.usageErrors)) StringUtils.changeColor("#FC7878", number).also { number = it }
            holder.setHtmlText(com.kw13.app.appmt.R.id.name_show, tag + name)
            holder.setHtmlText(com.kw13.proxylib.R.id.number_show, number)
            var tv = holder.getView(R.id.tvUsageError) as TextView
            tv.setVisible(CheckUtils.isAvailable(item.usageErrors))
            tv.text = item.usageErrors
        }
    }

    private fun refreshView() {
        // Shows "modify" when medicines exist and "add" when the list is empty, so exactly one of
        // the two edit buttons is visible.
        if (CheckUtils.isAvailable(medicines)) {
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine), true)
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine), false)
        } else {
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.tv_modify_medicine), false)
            ViewUtils.setVisible(container.findViewById<AppCompatTextView>(R.id.btn_edit_medicine), true)
        }
        adapter.setData(ArrayList(medicines))
        adapter.notifyDataSetChanged()
        ViewUtils.setVisible(container.findViewById<WholeShowRV>(R.id.rv_medicines), !medicines.isEmpty())
    }

    override fun saveData(form: OnlinePrescriptionForm): OnlinePrescriptionForm {
        form.medicines = getObjsJson(medicines)
        // The price is rounded half-up before being stored as a double.
        form.medicinePrice = formatRoundHalfUp(price).toDouble()
        form.medicineData = medicines
        return super.saveData(form)
    }

    /**
     * Holds the ids from the last submit error. `clear` empties it, and each parsed error replaces
     * it.
     */
    private var lackMedIds: MutableList<Int> = ArrayList()
    /**
     * Returns true only when `errorMsg` is JSON whose "outOfStockMed" and/or "removedMed" maps
     * together hold at least one entry. For example,
     * {"outOfStockMed":{"12":"A"},"removedMed":{"30":"B"}} gives ids [12, 30], shows an alert with
     * "A" and "B", and marks the medicines with those ids as lacking.
     */
    fun onSubmitException(statueCode: Int?, errorMsg: String?): Boolean {
        if (!CheckUtils.isAvailable(errorMsg)) {
            return false
        }
        try {
            val mergedError = LinkedHashMap<Int, String>()
            val jb = JSONObject(errorMsg)
            if (jb.has("outOfStockMed")) {
                val value = GsonUtils.get().toObj(jb.get("outOfStockMed").toString(), object : TypeToken<LinkedHashMap<Int, String>>() {}.type) as LinkedHashMap<Int, String>?
                        ?: throw NullPointerException()
                // Both maps are merged into one. A "removedMed" entry with the same id overwrites
                // the "outOfStockMed" message.
                mergedError.putAll(value)
            }
            if (jb.has("removedMed")) {
                val value = GsonUtils.get().toObj(jb.get("removedMed").toString(), object : TypeToken<LinkedHashMap<Int, String>>() {}.type) as LinkedHashMap<Int, String>?
                        ?: throw NullPointerException()
                mergedError.putAll(value)
            }

            val lockIds = mergedError.keys
            lackMedIds = lockIds.toMutableList()
            if (CheckUtils.isAvailable(mergedError)) {
                alertLack(mergedError.values.toList())
                val lockMedList = ArrayList<MedicineBean>()
                medicines.forEach {
                    if (lackMedIds.contains(it.id)) {
                        lockMedList.add(it)
                    }
                }
                lockMedList.forEach { it.isLack = true }
                // Redraws the list so the new lack tags appear. It also re-arms the multi-pharmacy
                // check.
                update(pageData)
                return true
            }
        } catch (e: Exception) {
            // Malformed JSON or a null map ends up here and the method returns false.
            e.printStackTrace()
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DoctorConstants.RequestCode.EDIT_MEDICINE && resultCode == Activity.RESULT_OK && data != null) {
            val newPres = data.getParcelableExtra<MedicineData>("data")
            newPres?.let {
                update(it)
                // Tells price listeners on the bus to recompute after the edited list is applied.
                RxBus.get().post("REFRESH_PRICE", "")
            }
        }
    }

    override fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {
        // Replace mode swaps in the template's medicines. Otherwise only the result of
        // `filterTemplateMedicine`, applied to the current list and the template's list, is
        // appended. A null template list counts as empty.
        if (isReplace) pageData.medicines.clear()
        pageData.medicines.addAll(if (isReplace) template.medicines ?: emptyList() else
            filterTemplateMedicine(medicines, template.medicines ?: emptyList())
        )
        this.update(pageData)
    }
}
