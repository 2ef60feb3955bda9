/*
 * Keeps the patient's delivery address for a prescription screen. It shows either an empty
 * placeholder or the consignee, phone and region, and sends taps to an address input or selection
 * screen. init must run first: it sets the lateinit hostDecorator and patientRepo and registers
 * the observers. Every change to currentAddress goes through updateAddress, whether it comes from
 * a tap, the default-address fetch or onActivityResult, so the two areas stay in step. check
 * validates the held address before payment and passes the first failing rule's message to its
 * callback.
 */
package com.kw13.app.decorators.prescription.special.patientinfo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlenix.utils.filter.EmojiUtil
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorConstants
import com.kw13.app.R
import com.kw13.app.decorators.prescription.AddressInputDecorator
import com.kw13.app.decorators.prescription.AddressSelectDecorator
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.prescription.special.PatientRepo
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.PatientAddressInfoBean
import com.kw13.app.model.bean.PatientInfoBean
import com.kw13.app.model.bean.fill
import com.kw13.app.model.response.PatientAdress
import com.kw13.lib.base.BaseDecorator

class AddressInfoDelegate {

    /**
     * Set in init; the observers and both start methods read it, so calling them before init
     * throws.
     */
    private lateinit var hostDecorator: BaseDecorator

    /**
     * Supplies the patient id, phone and name; when null, default loading reports false and
     * editing always opens the input screen.
     */
    private var patientInfoDelegate: PatientInfoDelegate? = null

    private var addressEmptyArea: View? = null

    private var addressSetArea: View? = null

    private var consigneeText: TextView? = null

    private var phoneText: TextView? = null

    private var detailText: TextView? = null

    private var deleteView: View? = null

    /**
     * The only address state; null means none is set, which shows the empty area and passes both
     * isAddressValid and validateName.
     */
    private var currentAddress: Address? = null

    private lateinit var patientRepo: PatientRepo

    /**
     * Gets whether an address is available; each branch of loadDefaultPatientAddress invokes it
     * once, the fetch branch only when the repo callback runs.
     */
    var onLoadDefaultPatientAddress: ((Boolean) -> Unit)? = null

    fun updateAddress(address: Address?) {
        // Assign first so refreshViews reads the new value.
        currentAddress = address
        refreshViews()
    }

    fun init(
        view: View,
        decorator: BaseDecorator,
        patientInfoDelegate: PatientInfoDelegate? = null
    ) {
        // Bound to the decorator's network lifecycle observer; its loadingState and patientAddress
        // are observed below.
        patientRepo = PatientRepo(decorator.netLifecycleObserver)

        addressEmptyArea = view.findViewById(R.id.rlyAddressEmptyArea)
        addressSetArea = view.findViewById(com.kw13.app.appmt.R.id.rlyAddressSetArea)
        consigneeText = view.findViewById(com.kw13.app.appmt.R.id.tvAddressConsignee)
        phoneText = view.findViewById(com.kw13.app.appmt.R.id.tvAddressPhone)
        detailText = view.findViewById(com.kw13.app.appmt.R.id.tvAddressDetail)
        deleteView = view.findViewById(R.id.addressDelete)

        // Both the empty and the filled area start the same flow, so a held address can be edited
        // or replaced.
        addressEmptyArea?.onClick {
            checkAndGotoEdit()
        }
        addressSetArea?.onClick {
            checkAndGotoEdit()
        }
        // Clears only the local address; nothing is sent to the repo.
        deleteView?.onClick {
            updateAddress(null)
        }

        hostDecorator = decorator
        this.patientInfoDelegate = patientInfoDelegate

        // Observed with the activity as lifecycle owner; the true and false branches map straight
        // to the host's loading indicator.
        patientRepo.loadingState.observe(hostDecorator.activity, Observer { loading ->
            when {
                loading -> hostDecorator.showLoading()
                !loading -> hostDecorator.hideLoading()
            }
        })

        patientRepo.patientAddress.observe(hostDecorator.activity, Observer { result ->
            val info = result.first
            val addresses = result.second

            // No patient info or an empty list falls back to manual input, which is prefilled with
            // the current address.
            if (info == null || addresses.isEmpty()) {
                startAddressInput()
            } else {
                startAddressSelect(info, addresses)
            }
        })
    }

    fun loadDefaultPatientAddress(
        id: String = "",
        ignorePreAddress: Boolean = true
    ) {
        val delegate = patientInfoDelegate
        if (delegate != null) {
            // Null fields become "" so that CheckUtils.isAvailable rejects them below.
            val realPatientId = delegate.result.id ?: ""
            val realPatientPhone = delegate.result.phone ?: ""
            val realPatientIdEqualInput = id
            // The delegate's id wins over the argument. Example: result.id null, id "123", phone
            // set gives pId "123" and a fetch; with both ids empty the callback gets false.
            val pId =
                if (CheckUtils.isAvailable(realPatientId)) realPatientId else realPatientIdEqualInput
            if (CheckUtils.isAvailable(pId) && CheckUtils.isAvailable(realPatientPhone)) {
                // Fetching leaves currentAddress unchanged when no default comes back, and the
                // callback then gets false.
                if (ignorePreAddress) {
                    patientRepo.getPatientDefaultAddress(
                        pId.safeValue(),
                        realPatientPhone.safeValue()
                    ) { addr ->
                        val hasDefault = addr != null
                        if (hasDefault) {
                            updateAddress(addr)
                        }
                        onLoadDefaultPatientAddress?.invoke(hasDefault)
                    }
                } else {
                    // Reports on the address already held, without a network call.
                    onLoadDefaultPatientAddress?.invoke(currentAddress != null)
                }
            } else {
                onLoadDefaultPatientAddress?.invoke(false)
            }
        } else {
            onLoadDefaultPatientAddress?.invoke(false)
        }
    }

    /**
     * isLink: the patient was just linked, so the default address is fetched anew. False keeps
     * the address already held and reports whether there is one.
     */
    fun loadDefaultPatientAddress(isLink: Boolean) = loadDefaultPatientAddress(ignorePreAddress = isLink)

    /**
     * With a phone, the fetch result arrives through the patientAddress observer set in init,
     * which picks the screen; without one, input opens directly.
     */
    fun checkAndGotoEdit() {
        val phone = patientInfoDelegate?.result?.phone.safeValue()
        if (CheckUtils.isAvailable(phone)) {
            patientRepo.getPatientAddress(phone)
        } else {
            startAddressInput()
        }
    }

    fun scrollToAddressArea() {
        // Does nothing when the layout had no set area.
        addressSetArea?.let { v ->
            PrescribeHelper.notifyScrollTo(v)
        }
    }

    /**
     * Rules run in order: region fields, then name, then emoji in the detail. A null address
     * passes all three and returns true.
     */
    fun check(callback: (String) -> Unit): Boolean {
        if (!isAddressValid(currentAddress)) {
            callback("患者收货地址格式不正确，请重新填写")
            return false
        }
        val nameError = validateName(currentAddress)
        // validateName returns null when the name passes, so only a non-empty message counts as an
        // error.
        if (CheckUtils.isAvailable(nameError)) {
            callback(nameError.safeValue())
            return false
        }
        if (EmojiUtil.containsEmoji(currentAddress?.addressDetail.safeValue())) {
            // Collects each Char of the detail that EmojiUtil flags by itself, so the message
            // lists the characters to remove.
            val errorMsg = StringBuffer()
            currentAddress?.addressDetail?.forEach { d ->
                if (EmojiUtil.containsEmoji(d.toString())) {
                    errorMsg.append(d)
                }
            }
            callback("详细地址中特殊字符${errorMsg}无法传输至药房请修改后支付")
            return false
        }
        return true
    }

    fun clear() {
        updateAddress(null)
    }

    val result: Address? get() {
        // Null whenever init found no set area, even if an address is held.
        return if (addressSetArea == null) {
            null
        } else {
            currentAddress
        }
    }

    /**
     * 处理 Activity onResult
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Other request codes and non-OK results leave the address unchanged.
        when (requestCode) {
            DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS ->
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra clears the address.
                    updateAddress(data?.getParcelableExtra<Address>("address"))
                }
            DoctorConstants.RequestCode.SELECT_PATEINT_ADDRESS ->
                if (resultCode == Activity.RESULT_OK) {
                    val pa = data?.getParcelableExtra<PatientAddressInfoBean>(
                        "address"
                    )
                    if (pa != null) {
                        // The selection screen returns a different bean, so its fields are copied
                        // into a PatientAdress that Address.fill can convert.
                        val patientAddress = PatientAdress()
                        patientAddress.id = pa.id
                        patientAddress.name = pa.name
                        patientAddress.phone = pa.phone
                        patientAddress.province = pa.province
                        patientAddress.city = pa.city
                        patientAddress.zone = pa.zone
                        patientAddress.address = pa.address
                        patientAddress.province_id = pa.province_id
                        patientAddress.city_id = pa.city_id
                        patientAddress.zone_id = pa.zone_id
                        val addr = Address().fill(patientAddress)
                        updateAddress(addr)
                    }
                }
        }
    }

    private fun startAddressInput() {
        // Edits the held address or a blank one; the patient's name and phones are passed for
        // prefilling.
        val editAddress = currentAddress ?: Address()
        val patientPhone = patientInfoDelegate?.result?.phone.safeValue()
        val patientPhoneShow = patientInfoDelegate?.result?.phoneEtShow.safeValue()
        val patientName = patientInfoDelegate?.result?.name.safeValue()
        AddressInputDecorator.actionStart(
            hostDecorator.activity,
            DoctorConstants.RequestCode.ONLINE_ADD_ADDRESS,
            editAddress,
            fillName = patientName,
            fillPhone = patientPhone,
            fillPhoneShow = patientPhoneShow
        )
    }

    private fun startAddressSelect(patient: PatientInfoBean, addresses: List<PatientAddressInfoBean>) {
        val patientPhoneShow = patientInfoDelegate?.result?.phoneEtShow.safeValue()
        // Copied into an ArrayList for actionStart; the patient's id, name and phone come from the
        // repo result, not the delegate.
        AddressSelectDecorator.actionStart(
            hostDecorator.activity,
            DoctorConstants.RequestCode.SELECT_PATEINT_ADDRESS,
            ArrayList(addresses),
            patient.id,
            patient.name,
            patient.phone,
            patientPhoneShow
        )
    }

    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        // Falls back to false when there is no doctor or the flag is null.
        val needHidePhone = DoctorApp.getDoctor()?.need_hidephone ?: false
        addressEmptyArea?.setVisible(currentAddress == null)
        addressSetArea?.setVisible(currentAddress != null)
        currentAddress?.let { address ->
            consigneeText?.text = address.name.safeValue()
            // Priority: phoneShow when available, otherwise the masked phone when the flag is set,
            // otherwise the raw phone. Example: empty phoneShow with the flag true gives
            // coverPhone(phone).
            phoneText?.text =
                if (CheckUtils.isAvailable(address.phoneShow.safeValue())) {
                    address.phoneShow.safeValue()
                } else if (needHidePhone) {
                    StringUtils.coverPhone(address.phone.safeValue())
                } else {
                    address.phone.safeValue()
                }
            // Joined with no separators; missing parts become empty strings through safeValue.
            detailText?.text =
                (address.province.safeValue() +
                        address.city.safeValue() +
                        address.zone.safeValue() +
                        address.addressDetail.safeValue())
        }
    }

    private fun isAddressValid(address: Address?): Boolean {
        // Null counts as valid, so only an address that is actually held is checked.
        if (address == null) return true
        // Each name part must be available and each id non-null; province "A" with a null
        // provinceId fails.
        return CheckUtils.isAvailable(address.province)
                && address.provinceId != null
                && CheckUtils.isAvailable(address.city)
                && address.cityId != null
                && CheckUtils.isAvailable(address.zone)
                && address.zoneId != null
                && CheckUtils.isAvailable(address.addressDetail)
    }

    private fun validateName(address: Address?): String? {
        if (address == null) return null
        // The first matching case gives the message, so a name fails only on its earliest broken
        // rule.
        return when {
            // Length is counted in Chars: 1 or 21 characters fails, 2 to 20 passes.
            address.name.safeValue().isEmpty() ||
                    address.name.safeValue().count() < 2 ||
                    address.name.safeValue().count() > 20 -> {
                "收货人姓名最多只能输入2-20个汉字"
            }
            // Every character must lie in the regex's single character range.
            !address.name.safeValue().matches(Regex("^[⺀-﹏]*$")) -> {
                "收货人姓名不支持输入数字、大小写字母"
            }
            EmojiUtil.containsEmoji(address.name.safeValue()) -> {
                "收货人姓名不支持输入特殊字符、表情"
            }
            "先生,男士,小姐,女士,男士/小姐,先生/女士".run {
                // Splits the title list on commas. A name containing any entry is rejected, so
                // this is a substring match, not an equality test.
                this.split(",").find {
                    address.name.safeValue().contains(it)
                } != null
            } -> {
                "请填写收货人真实姓名"
            }
            else -> {
                null
            }
        }
    }

}
