/*
 * Runs the import and clear controls of the online prescription editor's toolbar. A load button
 * opens a popup that offers history or template import. A right-side control either clears the
 * form (for SecreteOnlineDecorate) or opens a menu with history and clear entries. History import
 * first asks the server whether any history prescription exists, then starts a picker for a
 * result. onActivityResult replaces or merges the returned PrescriptionBean into the
 * OnlineDecorator's form data and pushes it back with update. init must run before any of these
 * controls respond, and emptyMedicine is refreshed from the form before each launch from the
 * menus.
 */
package com.kw13.app.decorators.prescription.online.delegate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenlenix.utils.DisplayUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.history.PrescriptionHistorySingleDecorator
import com.kw13.app.decorators.prescription.online.SecreteOnlineDecorate
import com.kw13.app.decorators.prescription.templete.TemplateListForLoadDecorate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.IMedicine
import com.kw13.app.model.bean.CpmBean
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.bean.IsHasHistoryPrescriptionBean
import com.kw13.app.model.bean.MedicineBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

/**
 * patientDelegate may be null; history import then skips the single-patient picker and goes
 * through the patient list route instead.
 */
class LoadPrescriptionDelegateTag(val onlineEditDecorator: BaseDecorator, val patientDelegate: PatientOnlineDelegate?) :
        BaseOnlineDelegate<String>(onlineEditDecorator) {

    /**
     * Set to true only at the end of wiring the load button in init, and reported through
     * isViewInitComplete.
     */
    private var viewInitComplete: Boolean = false

    /**
     * True when the current form has no herbs, medicines or cpms; it is passed to the template
     * list and history screens when they are started.
     */
    var emptyMedicine = false

    /**
     * Returns true whatever the delegate's state is.
     */
    override fun isEmpty() = true

    /**
     * The hideRightMenu flag hides both the iv_more icon and the right text view. Otherwise a
     * secret decorator shows only the clear-prescription text, and any other decorator shows only
     * the more icon.
     */
    fun init(view: View, hideRightMenu: Boolean) {
        super.init(view)
        view.findViewById<View>(R.id.btn_load_template).setOnClickListener {
            KwEvent.onEvent("Import", null)
            showTemplateMenu(it)
        }
        viewInitComplete = true
        // For example, with a secret decorator and hideRightMenu false, the right text is visible
        // and the icon is gone; with hideRightMenu true, both are gone.
        val isSecrete = decorator is SecreteOnlineDecorate
        view.findViewById<ImageView>(R.id.iv_more).setVisible(!isSecrete && !hideRightMenu)
        view.findViewById<TextView>(R.id.toolbar_right_text).setVisible(isSecrete && !hideRightMenu)
        if (!hideRightMenu) {
            if (isSecrete) {
                view.findViewById<TextView>(R.id.toolbar_right_text).text = "清空处方"
                view.findViewById<TextView>(R.id.toolbar_right_text).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.theme
                    )
                )
                view.findViewById<TextView>(R.id.toolbar_right_text).onClick {
                    DialogFactory.confirm(onlineEditDecorator.activity.supportFragmentManager, "是否清空当前处方的全部信息") {
                        // The confirmed clear only acts when the host is an OnlineDecorator. It
                        // calls clear() and then update with a brand new PrescriptionBean, so the
                        // form is reset to default values.
                        if (onlineEditDecorator is OnlineDecorator) {
                            onlineEditDecorator.clear()
                            onlineEditDecorator.update(PrescriptionBean())
                        }
                    }
                }
            } else {
                view.findViewById<ImageView>(R.id.iv_more).onClick {
                    showMoreMenu(it)
                }
            }
        }
    }


    override fun isViewInitComplete(): Boolean {
        return viewInitComplete
    }

    // 显示更多菜单
    private fun showMoreMenu(anchorView: View) {
        val view = LayoutInflater.from(activity).inflate(R.layout.popu_preseciption, null)
        // The popup is focusable, so a touch outside or the back key dismisses it, and a null
        // background leaves only the layout's own drawing.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = view
        popupWindow.setBackgroundDrawable(null)
        val historyPres = view.findViewById<View>(R.id.tv_history_prescription)
        val cleanPres = view.findViewById<View>(R.id.tv_clean_prescription)
        // Passing true selects the LOAD_HISTORY request code, whose result replaces the whole form
        // in onActivityResult.
        historyPres.onClick {
            loadHistoryPrescription(true)
            popupWindow.dismiss()
        }
        cleanPres.onClick {
            DialogFactory.confirm(onlineEditDecorator.activity.supportFragmentManager, "是否清空当前处方的全部信息") {
                if (onlineEditDecorator is OnlineDecorator) {
                    onlineEditDecorator.clear()
                    onlineEditDecorator.update(PrescriptionBean())
                }
            }
            // The popup closes as soon as the confirm dialog is shown, not after the user answers
            // it.
            popupWindow.dismiss()
        }
        // UNSPECIFIED gives the popup its natural size before it is shown,
        // which the x offset below needs.
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // The x position aligns the popup's right edge 18dp to the right of the anchor's centre.
        // For example, an anchor at x=300 with width 40 has its centre at 320; with a 200px popup
        // and 18dp = 54px, x = 320 − 146 = 174, so the right edge falls at 374. The y position is
        // the anchor's bottom edge.
        var anchorViewX = IntArray(2)
        anchorView.getLocationInWindow(anchorViewX)
        val anchorViewW = anchorView.width
        val anchorViewH = anchorView.height
        val measuredWidth = popupWindow.contentView.measuredWidth
        popupWindow.showAtLocation(
            anchorView,
            Gravity.START or Gravity.TOP,
            anchorViewX[0] + anchorViewW / 2 - (measuredWidth - DisplayUtils.dpToPxInt(activity, 18)),
            anchorViewX[1] + anchorViewH
        )
    }

    private fun showTemplateMenu(anchorView: View) {
        val view = LayoutInflater.from(activity).inflate(R.layout.popup_load_pres, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.contentView = view
        popupWindow.setBackgroundDrawable(null)
        val historyPres = view.findViewById<TextView>(R.id.tv_history_pres)
        val tagView = view.findViewById<View>(com.kw13.app.appmt.R.id.v_line)
        // Secret decorators can only import templates, so the history entry and its divider line
        // are hidden.
        if (decorator is SecreteOnlineDecorate) {
            historyPres.setVisible(false)
            tagView.setVisible(false)
        }
        historyPres.setOnClickListener {
            popupWindow.dismiss()
            loadHistoryPrescription(false)
        }
        view.findViewById<TextView>(R.id.tv_templete_pres).setOnClickListener {
            popupWindow.dismiss()
            // emptyMedicine is recomputed right before launch, so the template screen sees the
            // form's current state.
            emptyMedicine = isPrescriptionEmpty()
            onLoadTemplate()
        }
        popupWindow.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val measuredWidth = popupWindow.contentView.measuredWidth
        // The offset centres the popup under the anchor's left edge, then shifts it 16dp right.
        // For example, a 200px popup with 16dp = 48px gives an x offset of −52.
        popupWindow.showAsDropDown(anchorView, -measuredWidth / 2 + DisplayUtils.dip2px(activity, 16), 0, Gravity.BOTTOM)
    }

    /**
     * Handles three results. LOAD_HISTORY replaces the form. LOAD_HISTORY_PRESCRIPTION merges or
     * replaces according to loadHistoryType. LOAD_TEMPLATE only notifies the host.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (onlineEditDecorator is OnlineDecorator) {
            if (requestCode == DoctorConstants.RequestCode.LOAD_HISTORY
                && resultCode == Activity.RESULT_OK && data != null
            ) {
                // The parcelable may be null, and it is passed to update unchanged.
                val prescriptionBean = data.getParcelableExtra<PrescriptionBean>("loadHistoryResult")
                onlineEditDecorator.update(prescriptionBean)
            } else if (requestCode == DoctorConstants.RequestCode.LOAD_HISTORY_PRESCRIPTION && resultCode == Activity.RESULT_OK && data != null) {
                val prescriptionBean = data.getParcelableExtra<PrescriptionBean>("loadHistoryResult")
                // When the picker sends no type, the code falls back to the merge behaviour.
                val loadHistoryType = data.getIntExtra(
                    "loadHistoryType",
                    DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE
                )
                when (loadHistoryType) {
                    // Merge: the current lists are kept, and only history items whose id is not
                    // already present are appended. For example, current herb ids [1,2] plus
                    // history [2,3] give [1,2,3]; all other form fields stay as they are.
                    DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE -> {
                        val bean = onlineEditDecorator.formData.toPrescriptionBean()
                        val medicinesA: MutableList<HerbsBean> =
                            bean.herbs ?: ArrayList<HerbsBean>()
                        val medicinesB: MutableList<MedicineBean> =
                            bean.medicines ?: ArrayList<MedicineBean>()
                        val medicinesC: MutableList<CpmBean> =
                            bean.cpms ?: ArrayList<CpmBean>()
                        if (prescriptionBean?.herbs != null) {
                            medicinesA.addAll(filterNewMedicines(medicinesA, prescriptionBean.herbs!!))
                        }
                        if (prescriptionBean?.medicines != null) {
                            medicinesB.addAll(filterNewMedicines(medicinesB, prescriptionBean.medicines!!))
                        }
                        if (prescriptionBean?.cpms != null) {
                            medicinesC.addAll(filterNewMedicines(medicinesC, prescriptionBean.cpms!!))
                        }
                        bean.herbs = medicinesA
                        bean.medicines = medicinesB
                        bean.cpms = medicinesC
                        // subsidiaryMaterials keeps its current contents but is replaced with a
                        // deep copy from ListUtils before update.
                        bean.subsidiaryMaterials = ListUtils.deepCopy(bean.subsidiaryMaterials)
                        onlineEditDecorator.update(bean)
                    }
                    // Replace: the manufacture, pharmacy, dosage, usage and packing fields and all
                    // medicine lists are taken from the history bean. Fields not listed here keep
                    // their current form values. A null history bean nulls these fields and
                    // empties the lists.
                    DoctorConstants.ResultCode.LOAD_HISTORY_REPLACE -> {
                        val bean = onlineEditDecorator.formData.toPrescriptionBean()
                        bean.manufacture_id = prescriptionBean?.manufacture_id
                        bean.herbs_pharmacy_id = prescriptionBean?.herbs_pharmacy_id
                        bean.manufacture_name = prescriptionBean?.manufacture_name
                        bean.dose = prescriptionBean?.dose
                        bean.daily_dose = prescriptionBean?.daily_dose
                        bean.daily_times = prescriptionBean?.daily_times
                        bean.dose_times = prescriptionBean?.dose_times
                        bean.everytimes_usage = prescriptionBean?.everytimes_usage
                        bean.usage_unit = prescriptionBean?.usage_unit
                        bean.estimate_day = prescriptionBean?.estimate_day
                        bean.herb_usage = prescriptionBean?.herb_usage
                        bean.interval_day = prescriptionBean?.interval_day
                        bean.packing_specification = prescriptionBean?.packing_specification
                        bean.subsidiaryMaterials =
                            prescriptionBean?.subsidiaryMaterials ?: mutableListOf()
                        bean.herbs = prescriptionBean?.herbs ?: mutableListOf()
                        bean.medicines = prescriptionBean?.medicines ?: mutableListOf()
                        bean.cpms = prescriptionBean?.cpms ?: mutableListOf()
                        onlineEditDecorator.update(bean)
                    }
                }
            }
        }
        // This check runs separately from the OnlineDecorator branch, and it ignores the returned
        // intent entirely.
        if (onlineEditDecorator is ILoadTemplateCheck && requestCode == DoctorConstants.RequestCode.LOAD_TEMPLATE && resultCode == Activity.RESULT_OK) {
            onlineEditDecorator.onLoadTemplateSuccess()
        }
    }

    /**
     * Uses emptyMedicine as it stands; the flag is only refreshed by the template menu click and
     * by loadHistoryPrescription.
     */
    fun onLoadTemplate() {
        TemplateListForLoadDecorate.startForResult(
            activity,
            emptyMedicine,
            DoctorConstants.RequestCode.LOAD_TEMPLATE
        )
    }

    /**
     * Requires onlineEditDecorator to be an OnlineDecorator. The form counts as empty only when
     * herbs, medicines and cpms all fail CheckUtils.isAvailable.
     */
    private fun isPrescriptionEmpty(): Boolean {
        var bean = (onlineEditDecorator as OnlineDecorator).formData.toPrescriptionBean()
        return !CheckUtils.isAvailable(bean.herbs) &&
                !CheckUtils.isAvailable(bean.medicines) &&
                !CheckUtils.isAvailable(bean.cpms)
    }

    /**
     * 加载历史处方单
     */
    private fun loadHistoryPrescription(showReplaceDialog: Boolean) {
        // Shows loading before the existence check, and hides it in both the success and error
        // callbacks. A negative answer only shows a toast and navigates nowhere.
        KwEvent.onEvent("click_online_history", null)
        emptyMedicine = isPrescriptionEmpty()
        showLoading()
        // With a bound patient that has an available id, the check is scoped to that id and the
        // single-patient history picker opens directly with its id and phone.
        if (patientDelegate?.isBindPatient() == true && CheckUtils.isAvailable(patientDelegate?.bindPatient!!.id)) {
            DoctorHttp.api().isHasHistoryPrescription(patientDelegate?.bindPatient!!.id)
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction<IsHasHistoryPrescriptionBean> {
                    onSuccess {
                        hideLoading()
                        if (it.is_have_pr) {
                            // When showReplaceDialog is true, LOAD_HISTORY is used and its result
                            // replaces the whole form. When it is false, LOAD_HISTORY_PRESCRIPTION
                            // is used, and the picker, given the inverse flag, returns a
                            // loadHistoryType that chooses merge or replace.
                            val requestCode = if (showReplaceDialog) DoctorConstants.RequestCode.LOAD_HISTORY else DoctorConstants.RequestCode.LOAD_HISTORY_PRESCRIPTION
                            PrescriptionHistorySingleDecorator.actionStartForLoad(
                                activity,
                                patientDelegate?.bindPatient!!.id.safeValue(),
                                patientDelegate?.bindPatient!!.phone.safeValue(),
                                emptyMedicine,
                                !showReplaceDialog,
                                requestCode
                            )
                        }else{
                            ToastUtils.show("暂无历史处方")
                        }
                    }
                    onError { hideLoading() }
                })
        } else {
            // Without a usable bound patient, the check is sent with an empty id, and a positive
            // answer routes to the patient list screen.
            DoctorHttp.api().isHasHistoryPrescription("")
                .compose(decorator.netTransformer())
                .subscribe(simpleNetAction<IsHasHistoryPrescriptionBean> {
                    onSuccess {
                        hideLoading()
                        if (it.is_have_pr) {
                            val params = Bundle()
                            params.putBoolean("empty_medicine", emptyMedicine)
                            // Like the direct picker above, the screen receives the negated flag
                            // together with the matching request code, so its result comes back
                            // through onActivityResult.
                            params.putBoolean("showReplaceDialog", !showReplaceDialog)
                            val requestCode = if (showReplaceDialog) DoctorConstants.RequestCode.LOAD_HISTORY else DoctorConstants.RequestCode.LOAD_HISTORY_PRESCRIPTION
                            params.putInt("requestCode", requestCode)
                            IntentUtils.gotoActivityForResult(
                                activity,
                                "prescribe/online/load/patient_list",
                                requestCode,
                                params
                            )
                        }else{
                            ToastUtils.show("暂无历史处方")
                        }
                    }
                    onError {
                        hideLoading()
                    }
                })
        }
    }

    /**
     * Returns the items of new whose id matches no item in origin, in their original order.
     * Duplicate ids within new itself are all kept. For example, origin ids [1,2] and new ids
     * [2,3,3] give [3,3].
     */
    private fun <M : IMedicine> filterNewMedicines(origin: MutableList<M>, new: MutableList<M>): MutableList<M> {
        val filtes = ArrayList<M>()
        new.forEach { medicine ->
            var noChanget = origin.none { it.id == medicine.id }
            if (noChanget) {
                filtes.add(medicine)
            }
        }
        return filtes
    }

}
