/*
 * Lets the online prescription editor import medicines from a saved template or from a patient's
 * history prescription. Before the chooser screen opens, the button click and loadOnclick record
 * whether the form currently has no herbs, medicines or cpms, and pass that flag along as
 * "empty_medicine". onActivityResult then handles what comes back. A history result either
 * replaces the form or appends only the medicines whose id is not already present. A template
 * result is only reported to the decorator through ILoadTemplateCheck.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.history.PrescriptionHistorySingleDecorator
import com.kw13.app.extensions.safeValue
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * desc 导入方案或历史处方
 */
class LoadPrescriptionDelegate(private val onlineEditDecorator: BaseDecorator, private val patientDelegate: PatientOnlineDelegate?) : BaseOnlineDelegate<String>(onlineEditDecorator) {

    /**
     * Set once init has wired the template button; isViewInitComplete reports it.
     */
    private var initialized: Boolean = false
    private var isEmptyMedicine: Boolean = false

    override fun init(view: View) {
        super.init(view)
        // The flag is recomputed on every click, so the template screen sees the form as it is at
        // that moment.
        view.findViewById<View>(R.id.btn_load_template).setOnClickListener {
            isEmptyMedicine = isPrescriptionEmpty()
            onLoadTemplate()
        }
        initialized = true
    }

    override fun isViewInitComplete() = initialized

    /**
     * Always true, so this delegate never reports content of its own.
     */
    override fun isEmpty() = true

    private fun isPrescriptionEmpty(): Boolean {
        // Requires the decorator to be an OnlineDecorator, since the cast is unconditional. The
        // form is read fresh on each call.
        val data: PrescriptionBean = (onlineEditDecorator as OnlineDecorator).formData.toPrescriptionBean()
        return (!CheckUtils.isAvailable(data.herbs)
                && !CheckUtils.isAvailable(data.medicines)
                && !CheckUtils.isAvailable(data.cpms))
    }

    /**
     * Picks the next screen by patient state. With no patient delegate, or no bound patient, it
     * opens the patient list. With a bound patient, it goes straight to that patient's history.
     */
    fun loadOnclick() {
        KwEvent.onEvent("click_online_history", null)
        isEmptyMedicine = isPrescriptionEmpty()
        if (patientDelegate == null) {
            // 没有患者代理，直接进入患者列表
            IntentUtils.gotoActivityForResult(activity, "prescribe/online/load/patient_list", DoctorConstants.RequestCode.LOAD_HISTORY,
                    IntentUtils.SimpleSetArgs(Bundle().apply { putBoolean("empty_medicine", isEmptyMedicine) }))
            return
        }
        // 已经选中患者，直接进入历史处方列表
        if (patientDelegate.isBindPatient()) {
            // Uses the bound patient's id and phone, passed through safeValue. The result comes
            // back under LOAD_HISTORY_PRESCRIPTION, not LOAD_HISTORY, so the history branch below
            // does not handle it.
            PrescriptionHistorySingleDecorator.actionStartForLoad(activity,
                    patientDelegate.bindPatient!!.id.safeValue(),
                    patientDelegate.bindPatient!!.phone.safeValue(),
                    isEmptyMedicine, true, DoctorConstants.RequestCode.LOAD_HISTORY_PRESCRIPTION)
            return
        }
        // 没有选择患者，进入患者列表
        IntentUtils.gotoActivityForResult(activity, "prescribe/online/load/patient_list", DoctorConstants.RequestCode.LOAD_HISTORY,
                IntentUtils.SimpleSetArgs(Bundle().apply { putBoolean("empty_medicine", isEmptyMedicine) }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (onlineEditDecorator is OnlineDecorator
                && requestCode == DoctorConstants.RequestCode.LOAD_HISTORY
                && resultCode == Activity.RESULT_OK) {
            // Requires a non-null result Intent whenever RESULT_OK is returned for LOAD_HISTORY.
            // The loaded bean itself may be null.
            val load: PrescriptionBean? = data!!.getParcelableExtra("loadHistoryResult")
            // If no type is sent, the code falls back to appending rather than replacing.
            val loadHistoryType = data.getIntExtra("loadHistoryType", DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE)
            when (loadHistoryType) {
                // 覆盖当前处方
                DoctorConstants.ResultCode.LOAD_HISTORY_REPLACE -> {
                    onlineEditDecorator.update(load)
                }
                // 追加尚未存在的药品
                DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE -> {
                    val prescriptionBean = onlineEditDecorator.formData.toPrescriptionBean()
                    // Null lists in the form become new empty lists so that addAll can run.
                    val herbs = prescriptionBean.herbs ?: ArrayList()
                    val medicines = prescriptionBean.medicines
                            ?: ArrayList()
                    val cpms = prescriptionBean.cpms ?: ArrayList()
                    // For example, form herbs with ids 1,2 and loaded herbs with ids 2,3 produce
                    // 1,2,3. Only herb 3 is added.
                    load?.herbs?.let { herbs.addAll(filterNewMedicines(herbs, it)) }
                    load?.medicines?.let { medicines.addAll(filterNewMedicines(medicines, it)) }
                    load?.cpms?.let { cpms.addAll(filterNewMedicines(cpms, it)) }
                    prescriptionBean.herbs = herbs
                    prescriptionBean.medicines = medicines
                    prescriptionBean.cpms = cpms
                    prescriptionBean.subsidiaryMaterials = ListUtils.deepCopy(prescriptionBean.subsidiaryMaterials)
                    onlineEditDecorator.update(prescriptionBean)
                }
            }

        }
        // For a template result, no data is read here. The decorator is just notified of success.
        if (onlineEditDecorator is ILoadTemplateCheck && requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE && resultCode == Activity.RESULT_OK) {
            onlineEditDecorator.onLoadTemplateSuccess()
        }
    }

    /**
     * Returns the template items whose id matches no item in base, keeping template order. Two
     * template items with the same new id are both kept. Each template item is checked against all
     * of base.
     */
    private fun <M : IMedicine> filterNewMedicines(base: List<M>, template: List<M>): List<M> {
        val list: MutableList<M> = ArrayList()
        template.forEach { medicine: M ->
            //before >base 原始数据，template > 导入数据
            var isNewMedicine = true
            base.forEach { before: M -> if (before.id == medicine.id) isNewMedicine = false }
            if (isNewMedicine) list.add(medicine)
        }
        return list
    }


    /**
     * The empty_medicine flag sent here is whatever was last computed by a click or by
     * loadOnclick.
     */
    fun onLoadTemplate() {
        IntentUtils.gotoActivityForResult(activity, "prescribe/template/load/index", DoctorConstants.RequestCode.LOAD_TEMPLATE,
                IntentUtils.SimpleSetArgs(Bundle().apply {
                    putString("arguments", "android.intent.action.CHOOSER")
                    putBoolean("empty_medicine", isEmptyMedicine)
                }))
        KwEvent.onEvent("Import", null)
    }
}
