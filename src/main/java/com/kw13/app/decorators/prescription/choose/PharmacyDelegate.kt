/*
 * Loads the list of slicing methods and the pharmacies that fit a herbal prescription, and lets
 * the user pick one through a dialog, reporting choices through the public callbacks. init stores
 * the page data and must run before initMethodPharmacy or initView's click handler, since both
 * read the lateinit fields. initMethodPharmacy chains two network calls: the chosen method's id
 * feeds the pharmacy request. Default picks go to onMethodInit and onPharmacyInit, while user
 * picks from the dialog go to onSelect.
 */
package com.kw13.app.decorators.prescription.choose

import android.view.View
import com.kw13.app.DoctorHttp
import com.kw13.app.appmt.R
import com.kw13.app.decorators.prescription.edit.SelectPharmacyDialog
import com.kw13.app.decorators.prescription.online.HerbUsage
import com.kw13.app.decorators.prescription.online.HerbsPageData
import com.kw13.app.decorators.prescription.online.delegate.HerbsDelegateTag
import com.kw13.app.extensions.fistNonNull
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.SlicesMethodBean
import com.kw13.app.model.response.PharmacyBean
import com.kw13.app.model.response.UsagesInfo
import com.kw13.lib.base.BusinessActivity

class PharmacyDelegate {

    private lateinit var businessActivity: BusinessActivity
    private lateinit var herbsData: HerbsPageData
    /**
     * Kept only to pass into the dialog's parameters.
     */
    private var usages: List<UsagesInfo>? = null
    private var patientLocation: Address? = null
    private var showTip = true
    private var limitDelivery = false
    /**
     * Fired only when the user confirms a choice in the dialog, not for the automatic defaults.
     */
    var onSelect: ((SlicesMethodBean, PharmacyBean) -> Unit)? = null
    var onMethodInit: ((SlicesMethodBean) -> Unit)? = null
    var onPharmacyInit: ((PharmacyBean) -> Unit)? = null
    var showLoading: (() -> Unit)? = null
    var hideLoading: (() -> Unit)? = null

    private var pharmacyDialog: SelectPharmacyDialog? = null

    fun init(ctx: BusinessActivity,
             param: HerbsPageData,
             usagesInfo: List<UsagesInfo>?,
             address: Address?,
             showTip: Boolean,
             limitDelivery: Boolean) {
        businessActivity = ctx
        herbsData = param
        usages = usagesInfo
        patientLocation = address
        this.showTip = showTip
        this.limitDelivery = limitDelivery
    }

    fun initMethodPharmacy(ctx: BusinessActivity) {
        // Method candidates are listed from most to least specific: the one matching
        // herbsData.methodId, then the first in the list.
        DoctorHttp.api().sliceMethods
                .compose(ctx.netTransformer())
                .map { it.manufactures }
                .flatMap { methods ->
                    val slicesMethodBean = fistNonNull<SlicesMethodBean>(
                            { methods.firstOrNull { it.id == herbsData.methodId } },
                            { methods.firstOrNull() }
                    )
                    // Runs inside flatMap, so the method is reported before the pharmacy request
                    // starts.
                    slicesMethodBean?.let { onMethodInit?.invoke(it) }
                    // If the method list is empty, the request falls back to the page's own
                    // methodId.
                    val id = slicesMethodBean?.id ?: herbsData.methodId
                    // Medicines are sent as "id:weight" pairs joined by commas, and the province
                    // is 0 when no patient location is known.
                    DoctorHttp.api()
                            .getHerbsPharmacy(
                                    id,
                                    herbsData.medicines.joinToString(",") { medicine -> "${medicine.id}:${medicine.weight}" },
                                    herbsData.dose,
                                    0.0,
                                    patientLocation?.provinceId ?: 0
                            )
                            .compose(ctx.netTransformer())
                }
                .doOnSubscribe {
                    showLoadingView()
                }
                .subscribe(simpleNetAction {
                    // A null info or null pharmacy list leaves onPharmacyInit uncalled.
                    onSuccess { info ->
                        val pharmacies = info?.pharmacies
                        // Prefer the pharmacy already chosen, then the default one, then the first
                        fistNonNull<PharmacyBean>(
                                { pharmacies?.firstOrNull { pharmacyBean -> pharmacyBean.id == herbsData.pharmacyId } },
                                { pharmacies?.firstOrNull { pharmacyBean -> pharmacyBean.is_default == "Y" } },
                                { pharmacies?.firstOrNull() }
                        )?.let {
                            onPharmacyInit?.invoke(it)
                        }
                    }
                    // Pairs with the showLoadingView call made in doOnSubscribe.
                    onFinish {
                        hideLoadingView()
                    }
                })
    }

    fun initView(view: View) {
        // The given view must contain lly_pharmacy_holder, or this call fails.
        view.findViewById<View>(R.id.lly_pharmacy_holder).setOnClickListener {
            showDialog()
        }
    }

    private fun showDialog() {
        val param = SelectPharmacyDialog.Param(
                herbsList = herbsData.medicines,
                mid = herbsData.methodId,
                pid = herbsData.pharmacyId,
                dose = herbsData.dose,
                usagesInfo = usages,
                patientLocation = patientLocation,
                showTip = showTip
        ).apply {
            // The label is needed because inside apply a bare limitDelivery refers to Param's own
            // property and would assign it to itself.
            limitDelivery = this@PharmacyDelegate.limitDelivery
            usageType = HerbUsage.Usage.getType(herbsData.usage)
            onNoAddressListener = {
                pharmacyDialog?.dismiss()
            }
            // The province is kept on HerbsDelegateTag rather than on this instance, so a later
            // dialog, even one opened by another delegate, starts from the last province chosen.
            onProvinceChangeListener = {
                HerbsDelegateTag.pharmacyDialogProvince = it
            }
            province = HerbsDelegateTag.pharmacyDialogProvince
        }
        // Each click builds a new dialog and replaces the reference that onNoAddressListener
        // dismisses.
        pharmacyDialog = SelectPharmacyDialog(businessActivity)
        // The dialog's middle callback argument is ignored.
        pharmacyDialog?.show(param) { herbsMethod, _, pharmacyBean ->
            onSelect?.invoke(herbsMethod, pharmacyBean)
        }

    }

    private fun showLoadingView() {
        // A non-null callback returns Unit, so the activity's loader is used only when no callback
        // is set.
        showLoading?.invoke() ?: businessActivity.showLoading()
    }

    private fun hideLoadingView() {
        hideLoading?.invoke() ?: businessActivity.hideLoading()
    }
}
