/*
 * Shared base for delegates that edit a medicine list held in pageData, with the total price
 * stored beside it. medicines and price read and write through pageData, so subclasses supply
 * pageData, the adapter and the loadTemplate behaviour. Activity results from the template picker
 * are routed to loadTemplate with a replace flag. filterTemplateMedicine lets implementations
 * merge a loaded template into the current list without repeating ids. checkItemEmpty and check
 * validate quantities and missing medicines.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.utils.GsonUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.online.IMedicineData
import com.kw13.app.extensions.formatRoundHalfUp
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.LoadPTemplates
import com.kw13.lib.base.BaseDecorator
import java.util.Locale

abstract class BaseMedicinesDelegate<T : IMedicineData<M>, M : IMedicine>(
    decorator: BaseDecorator
) : BaseOnlineDelegate<T>(decorator) {
    /**
     * 药品数据
     */
    abstract var pageData: T
    /**
     * 每个子类都需要使用的公共药品列表
     */
    open var medicines: List<M>
        get() = pageData.medicines
        set(value) {
            // Replacing the list keeps the current sumPrice, so a price change has to be set
            // separately through price.
            pageData.update(value, pageData.sumPrice)
        }

    open var price: Double
        get() = pageData.sumPrice
        set(value) {
            pageData.sumPrice = value
        }

    val roundPrice: String
        get() = formatRoundHalfUp(price)

    /**
     * 存放后面添加的药品的适配器
     */
    open lateinit var adapter: UniversalRVAdapter<M>
    override fun check(): Boolean {
        return PrescribeHelper.checkLackMedicines(
            activity,
            medicines
        )
    }

    fun checkItemEmpty(title: String): Boolean {
        // An empty list passes this check.
        if (medicines.isEmpty()) return true
        // Only the first item with a zero or negative quantity is named in the alert, even when
        // several qualify.
        val empty = medicines.find {
            it.value <= 0
        }
        if (empty != null) {
            activity.alert(
                String.format(
                    Locale.CHINA,
                    "%s【%s】 数量不能为空或0！",
                    title,
                    empty.name
                )
            )
            return false
        }
        return true
    }

    override fun isEmpty(): Boolean = !CheckUtils.isAvailable(medicines)

    fun filterTemplateMedicine(currentMedicines: List<M>, loadMedicines: List<M>): List<M> {
        // 去除模板中，已存在于当前药品信息的
        val templateMedicines = loadMedicines.filter {
            currentMedicines.none { m ->
                m.id == it.id
            }
        }
        // 去除模板中，重复的
        val filterManyMedicines = templateMedicines.filter {
            templateMedicines.none { m ->
                m.id == it.id && m.value < it.value
            }
        }
        return filterManyMedicines
    }

    /**
     * Serializes each medicine separately with Gson and joins the pieces into array text, so two
     * items give "[{...},{...}]". A list that CheckUtils.isAvailable rejects yields an empty
     * string rather than "[]".
     */
    fun getObjsJson(medicines: List<M>): String {
        return if (CheckUtils.isAvailable(medicines)) {
            medicines.joinToString(",", "[", "]") {
                GsonUtils.get().toJson(it)
            }
        } else ""
    }

    open fun gotoEdit() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE
            && resultCode == Activity.RESULT_OK
        ) {
            val loadTemplateResult: LoadPTemplates? =
                data?.getParcelableExtra("loadTemplateResult")
            // A missing type extra falls back to the non-replace mode. A null intent makes the
            // type null, so neither branch runs, but the event below is still logged.
            val loadTemplateType: Int? = data?.getIntExtra("loadTemplateType", DoctorConstants.ResultCode.LOAD_TEMPLATE_UNREPLACE)

            when (loadTemplateType) {
                // Both branches expect the loadTemplateResult extra to be present in the intent.
                DoctorConstants.ResultCode.LOAD_TEMPLATE_REPLACE -> loadTemplate(loadTemplateResult!!, true)
                DoctorConstants.ResultCode.LOAD_TEMPLATE_UNREPLACE -> loadTemplate(loadTemplateResult!!, false)
            }
            KwEvent.onEvent("online_use_template", null)

        }
    }

    /**
     * Shows a short toast and adds it to the receiver list, so the caller keeps a reference to
     * every toast raised this way.
     */
    fun MutableList<Toast>.addToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).apply {
            show()
            add(this)
        }
    }

    open fun loadTemplate(template: LoadPTemplates, isReplace: Boolean) {

    }
}
