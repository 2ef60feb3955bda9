/*
 * Manages the delivery address attached to a prescription for one patient. It shows the chosen
 * Address in a layout and lets the user clear it. Tapping the layout opens either an
 * address-selection screen or an address-input screen, depending on whether the patient's phone
 * finds an existing patient with saved addresses. Those screens return through onActivityResult,
 * which turns the returned data into an Address and hands it to updateAddressShow. init must run
 * first because activity, container and contentLayout are lateinit, and it may also fetch the
 * patient's default address from the server.
 */
package com.kw13.app.decorators.prescription.tackpic

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenlenix.app.DLog
import com.zenlenix.utils.filter.EmojiUtil
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.AddressInputDecorator
import com.kw13.app.decorators.prescription.AddressSelectDecorator
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.PatientAddressInfoBean
import com.kw13.app.model.bean.PatientAddressListBean
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PatientInfoBean
import com.kw13.app.model.bean.fill
import com.kw13.app.model.response.PatientAdress
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.view.dialog.DialogFactory

/**
 * patientDele supplies the patient whose name, phone and id are read again each time the editor
 * opens or a default address is loaded.
 */
class AddressInfoDelegateTag(val patientDele: PatientResult) {

    private lateinit var activity: BusinessActivity
    private lateinit var container: View
    //处方收货地址
    var result: Address? = null
        private set

    //处方单信息（带地址）contentLayout
    private lateinit var contentLayout: View
    private var interceptLoad: Boolean = false
    /**
     * Invoked only after requestDefaultAddress succeeds and the fetched address is shown, not when
     * the user picks or types one.
     */
    var onGetPatientAddressInfoCallBack: (() -> Unit)? = null

    /**
     * The view's context must be a BusinessActivity, or the cast throws. Passing interceptLoadData
     * as true skips the automatic default-address request.
     */
    fun init(view: View, interceptLoadData: Boolean) {
        activity = view.context as BusinessActivity
        container = view.findViewById<View>(R.id.address_layout) as ViewGroup
        contentLayout = view.findViewById<View>(R.id.content_layout) as ViewGroup
        view.findViewById<ConstraintLayout>(R.id.tip_show).onClick {
            openAddressEditor()
        }
        view.findViewById<LinearLayout>(R.id.content_layout).onClick {
            openAddressEditor()
        }
        // Clearing goes through updateAddressShow(null), so result becomes null and the content
        // layout is hidden.
        container.findViewById<ImageView>(R.id.iv_clean_address).setOnClickListener {
            //清除已选地址
            updateAddressShow(null)
        }
        if (!interceptLoadData) {
            loadDefaultAddress()
        }
    }

    /**
     * True when no address is chosen, which checkWithTip accepts as valid.
     */
    fun isEmpty(): Boolean = result == null

    private fun openAddressEditor() {
        // The current address, or a blank one, is passed on so the input screen can prefill its
        // fields.
        val address = result ?: Address()
        val patient = patientDele.result
        //有手机号则由手机号查询患者及地址
        DLog.d("czh", patient.toString())
        // With a phone number the patient is first looked up on the server. Without one, the input
        // screen opens directly with the patient's name and phone, and its result comes back under
        // ONLINE_ADD_ADDRESS.
        if (CheckUtils.isAvailable(patient.phone)) {
            requestPatientInfoByPhone(patient.phone, address)
        } else {
            AddressInputDecorator.actionStart(activity, DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS, address, null, null, patient.name.safeValue(), patient.phone.safeValue(), null, false)
        }
        KwEvent.onEvent("profile", null)
    }


    private fun loadDefaultAddress() {
        //读取默认地址
        patientDele.result?.run {
            // A default address is requested only when both id and phone are usable.
            if (CheckUtils.isAvailable(id) && CheckUtils.isAvailable(phone)) {
                requestDefaultAddress(id, phone)
            }
        }
    }

    //检查地址信息是否完整，若不完整提示填写
    fun checkWithTip(): Boolean {
        val address = result
        var isFormatRight = false
        // Checks run in order and the first match decides. A null address passes, since an address
        // is optional. Province, city and zone each need both a name and an id. For example, a
        // province name with a null provinceId fails. The detail line must be non-empty.
        isFormatRight = when {
            address == null -> true
            !CheckUtils.isAvailable(address.province) || address.provinceId == null -> false
            !CheckUtils.isAvailable(address.city) || address.cityId == null -> false
            !CheckUtils.isAvailable(address.zone) || address.zoneId == null -> false
            !CheckUtils.isAvailable(address.addressDetail) -> false
            else -> true
        }

        if (!isFormatRight) {
            // The dialog needs an initialized activity. Without it the method still returns false,
            // just silently.
            if (this::activity.isInitialized) {
                DialogFactory.alert(activity.supportFragmentManager, activity.getString(R.string.dialog_title), "患者收货地址格式不正确，请重新填写", "立即填写") {
                    openAddressEditor()
                }
            }
            return isFormatRight
        }

        // Each character of the detail line is tested on its own, and the flagged ones are listed
        // in the message so the user sees what to remove.
        if (EmojiUtil.containsEmoji(result?.addressDetail.safeValue())) {
            val sbEmoji = StringBuffer()
            result?.addressDetail?.forEachIndexed { _, c ->
                if (EmojiUtil.containsEmoji(c.toString())) sbEmoji.append(c)
            }
            isFormatRight = false
            DialogFactory.confirm(activity.supportFragmentManager, "提示", "详细地址中特殊字符${sbEmoji}无法传输至药房请修改后支付", "立即修改") {
                openAddressEditor()
            }
        }

        return isFormatRight
    }

    /**
     * Results other than RESULT_OK are ignored. Each handled request code ends in
     * updateAddressShow.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS -> {
                    val address = data?.getParcelableExtra("address") as Address?
                    updateAddressShow(address)
                }
                DoctorConstants.RequestCode.SELECT_PATEINT_ADDRESS -> {
                    val selectAddress = data?.getParcelableExtra("address") as PatientAddressInfoBean?
                    selectAddress?.let {
                        // The selected bean's fields are copied into a PatientAdress so the same
                        // fill used for server defaults can build the Address.
                        updateAddressShow(fill(Address(), PatientAdress().apply {
                            this.id = selectAddress.id
                            this.name = selectAddress.name
                            this.phone = selectAddress.phone
                            this.province = selectAddress.province
                            this.city = selectAddress.city
                            this.zone = selectAddress.zone
                            this.address = selectAddress.address
                            this.province_id = selectAddress.province_id
                            this.city_id = selectAddress.city_id
                            this.zone_id = selectAddress.zone_id
                        }))
                    }
                }
                // A newly chosen patient first clears the old address, so a stale one is not kept
                // if the lookup finds nothing. The new patient's default is then requested.
                DoctorConstants.RequestCode.SELECT_PATEINT -> {
                    data?.getParcelableExtra<PatientBean>("patient_info")?.let {
                        updateAddressShow(null)
                        requestDefaultAddress(it.id, it.phone.safe())
                    }
                }
            }
        }
    }

    fun scrollToAddress() {
        PrescribeHelper.notifyScrollTo(container.findViewById<LinearLayout>(R.id.address_layout))
    }

    /**
     * This is the only place result is assigned, so the field and the displayed text stay in step.
     */
    fun updateAddressShow(address: Address?) {
        result = address
        if (address != null) {
            contentLayout.visibility = View.VISIBLE
            container.findViewById<TextView>(R.id.tv_patient_name).text = "${address.name}"
            container.findViewById<TextView>(R.id.tv_patient_phone).text = address.phone.toString()
            // Parts are joined without separators. Province A, city B, zone C and detail D display
            // as "ABCD".
            container.findViewById<TextView>(R.id.address_detail_show).text = "${address.province}" + "${address.city}" + "${address.zone}" + address.addressDetail.toString()
        } else {
            // A null address hides the content layout and blanks all three text views.
            contentLayout.visibility = View.GONE
            container.findViewById<TextView>(R.id.tv_patient_name).text = ""
            container.findViewById<TextView>(R.id.tv_patient_phone).text = ""
            container.findViewById<TextView>(R.id.address_detail_show).text = ""
        }
    }

    /**
     * Loading is hidden on both success and error. Success replaces the current address and then
     * fires onGetPatientAddressInfoCallBack.
     */
    private fun requestDefaultAddress(patientId: String, phone: String) {
        activity.showLoading()
        DoctorHttp.api()
                .patientsDefaultAddressByPhone(patientId, phone)
                .compose(activity.netTransformer())
                .map { fill(Address(), it) }
                .subscribe(simpleNetAction<Address> {
                    onSuccess {
                        activity.hideLoading()
                        updateAddressShow(it)
                        onGetPatientAddressInfoCallBack?.invoke()
                    }
                    onError {
                        activity.hideLoading()
                    }
                })
    }

    /**
     * The loading shown here is hidden in the null branch and on error, or otherwise by
     * requestAddressList's onFinish.
     */
    private fun requestPatientInfoByPhone(phone: String, address: Address) {
        activity.showLoading()
        DoctorHttp.api().getPatientInfoByPhone(phone)
                .compose(activity.netTransformer())
                .subscribe(simpleNetAction<PatientInfoBean> {
                    onSuccess {
                        // When a patient is found, loading stays visible while the address list is
                        // fetched. When none is found, the input screen opens with the delegate's
                        // patient data.
                        if (it != null) {
                            requestAddressList(it, address)
                        } else {
                            activity.hideLoading()
                            var patient = patientDele.result
                            AddressInputDecorator.actionStart(activity,
                                    DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS, address, null, null,
                                    patient.name.safeValue(),
                                    patient.phone.safeValue(), null, false)
                        }
                    }
                    onError {
                        activity.hideLoading()
                    }
                })
    }

    private fun requestAddressList(bean: PatientInfoBean, address: Address) {
        DoctorHttp.api().getPatientAddressList(bean.id)
                .compose(activity.netTransformer())
                .subscribe(simpleNetAction<PatientAddressListBean> {
                    onSuccess {
                        // The selection screen opens if the patient has a default address or a
                        // non-empty list. Otherwise the input screen opens with the found
                        // patient's id, so a new address can be tied to that patient.
                        if (it.defaultX != null || (it.addresses != null && it.addresses.size != 0)) {
                            AddressSelectDecorator.actionStart(activity, DoctorConstants.RequestCode.SELECT_PATEINT_ADDRESS, it.toPatientAddressInfoBeanList(), bean.id, bean.name, bean.phone, "")
                        } else {
                            var patient = patientDele.result
                            AddressInputDecorator.actionStart(activity, DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS, address, bean.id, null, patient.name.safeValue(), patient.phone.safeValue(), null, false)
                        }
                    }
                    // Hides the loading started in requestPatientInfoByPhone, whether the request
                    // succeeds or fails.
                    onFinish {
                        activity.hideLoading()
                    }
                })
    }
}
