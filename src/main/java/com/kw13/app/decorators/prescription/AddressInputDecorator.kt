/*
 * Runs a screen for entering a delivery address: receiver name, phone, province/city/zone and a
 * detail line. Fields can also be filled from text typed into the recognition box or found on the
 * clipboard, which is sent to a server-side recognition call. onViewCreated reads the launch
 * bundle, prefills the fields through fillFields and wires the buttons. save checks the input with
 * validateInput, builds an Address, and either hands it back at once or first adds or updates it
 * on the server, after which returnResult finishes the activity. The selected region lives in
 * province, city and zone. The raw phone number is kept in `phone`, apart from the possibly masked
 * text shown in the phone field.
 */
package com.kw13.app.decorators.prescription

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.zenlenix.utils.PreferencesUtils2
import com.zenlenix.utils.SoftInputUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.filter.EmojiUnicodeInputFilter
import com.zenlenix.utils.filter.EmojiUtil
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.AddPatientAddressInfoBean
import com.kw13.app.model.bean.AddPatientAddressInfoModel
import com.kw13.app.model.bean.Address
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone
import com.kw13.app.model.bean.fill
import com.kw13.app.model.response.AddressRecognitionBean
import com.kw13.app.view.dialog.AddressRecognitionDialog
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessActivity
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.view.dialog.DialogFactory

/**
 * Supplies the screen layout through getLayoutId and takes over back presses through onBack; every
 * view lookup goes through rootView, so nothing here may run before onViewCreated.
 */
class AddressInputDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.BackInstigator {
    /**
     * Assigned in onViewCreated; touching it earlier throws because it is lateinit.
     */
    lateinit var rootView: View

    /**
     * A new dialog is built on each tap of the area field; clear() only drops this reference and
     * does not dismiss a dialog that is showing.
     */
    @JvmField
    var selectDialog: AddressSelectDialog? = null

    /**
     * The Address passed under the "data" key, used once in onViewCreated to prefill the fields.
     */
    @JvmField
    var initialAddress: Address? = null

    /**
     * Current province selection; validateInput treats null, an id of -1 or a blank name as not
     * selected, and the same rule applies to city and zone.
     */
    @JvmField
    var province: Province? = null

    @JvmField
    var city: City? = null

    @JvmField
    var zone: Zone? = null
    /**
     * Together with addressId, decides whether save goes through the server (either is set) or
     * returns the address directly (both null).
     */
    private var patientId: String? = null
    /**
     * When set, save updates this address instead of adding one; after a successful server save it
     * is replaced by the id the server returns.
     */
    private var addressId: Int? = null
    /**
     * When true, the save button always calls save(false), so the caller is never asked to store
     * the name and phone.
     */
    private var skipSyncPatientInfo = false
    /**
     * Fallback name from the caller; fillFields uses it when the address has no name, and
     * returnResult adds "address_name" only when it is blank.
     */
    private var fillName: String? = null
    /**
     * Fallback raw phone, used like fillName; when blank, returnResult may add "address_phone".
     */
    private var fillPhone: String? = null
    /**
     * Fallback display text for the phone field, preferred over fillPhone when it has content.
     */
    private var fillPhoneShow: String? = null
    /**
     * Raw number used for validation and saving, separate from the text shown (which may be
     * masked). The TextWatcher sets it on every edit of the phone field, and fillFields sets it
     * directly.
     */
    private var phone: String = ""

    @SuppressLint("SetTextI18n")
    private fun setAddress(province: Province?, city: City?, zone: Zone?) {
        this.province = province
        this.city = city
        this.zone = zone
        val inputView = rootView.findViewById<TextView>(R.id.address_input)
        inputView.text =
            "${safe(province?.name)}${safe(city?.name)}${safe(zone?.name)}"
    }

    // Masks the phone number when the current doctor has phone numbers hidden
    private fun coverPhoneIfNeeded(phone: String): String {
        var maskedPhone = phone
        // Masks only when a doctor exists and the flag is exactly true; a missing doctor or a null
        // flag leaves the number as given.
        if (DoctorApp.getDoctor()?.need_hidephone == true) {
            maskedPhone = StringUtils.coverPhone(maskedPhone)
        }
        return maskedPhone
    }

    /**
     * The dialog opens preselected on the current levels, and its callback writes the user's
     * choice back through setAddress; decorated must be a BusinessActivity or the cast fails.
     */
    private fun showAreaSelectDialog() {
        selectDialog =
            AddressSelectDialog(decorated as BusinessActivity).apply {
                onSelectComplete = { p, c, z -> setAddress(p, c, z) }
                this.setInitSelect(province, city, zone)
            }
        selectDialog?.show()
    }

    /**
     * The fallbacks are nulled first so that fillFields(null) leaves every field and the region
     * empty instead of refilling them from fillName or fillPhone. The recognition text box is not
     * cleared here.
     */
    private fun clear() {
        fillName = null
        fillPhone = null
        fillPhoneShow = null
        fillFields(null)
        selectDialog = null
    }

    /**
     * Asks for confirmation only when any of the four fields has text, including text that was
     * prefilled. It always returns true, so the back press is consumed whether the activity
     * finishes or the dialog is dismissed.
     */
    override fun onBack(): Boolean {
        if (CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.name_input).text.toString()) ||
            CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.phone_input).text.toString()) ||
            CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.address_detail_input).text.toString()) ||
            CheckUtils.isAvailable(rootView.findViewById<TextView>(R.id.address_input).text.toString())
        ) {
            DialogFactory.confirm(activity.supportFragmentManager, "是否确定要离开", View.OnClickListener {
                activity.finish()
            })
        } else {
            activity.finish()
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_address_add
    }

    override fun onViewCreated(rootView: View, bundle: Bundle?) {
        super.onViewCreated(rootView, bundle)
        this.rootView = rootView
        // The keys read below are the ones actionStart puts into the bundle.
        val argument = bundleArgs
        initialAddress = argument["data"] as Address?
        patientId = argument["id"] as String?
        addressId = argument["address_id"] as Int?
        fillName = argument["fill_name"] as String?
        fillPhone = argument["fill_phone"] as String?
        fillPhoneShow = argument["fill_phone_show"] as String?
        skipSyncPatientInfo = argument["skip_sync_address_patient_info"] as Boolean? ?: false
        decorators.setTitle("设置收货地址")
        // This runs before the phone TextWatcher is attached, so here only fillFields sets
        // `phone`. In later calls (after recognition or clear), the setText inside fillFields
        // fires the watcher first, and fillFields then overwrites `phone`.
        fillFields(initialAddress)
        rootView.findViewById<EditText>(R.id.address_detail_input).filters = arrayOf(EmojiUnicodeInputFilter())
        rootView.findViewById<TextView>(R.id.address_input).setOnClickListener { showAreaSelectDialog() }
        rootView.findViewById<TextView>(R.id.save_btn).setOnClickListener {
            // `&&` binds tighter than `||`: save(false) runs when skipping, or when the caller
            // already supplied both name and phone; otherwise save(true) asks the caller to keep
            // the entered values.
            if (skipSyncPatientInfo || CheckUtils.isAvailable(fillName) && CheckUtils.isAvailable(fillPhone)) {
                save(false)
            } else {
                save(true)
            }
        }
        rootView.findViewById<LinearLayout>(R.id.clear_btn).setOnClickListener { clear() }
        rootView.findViewById<LinearLayout>(R.id.btn_recognition_clear).onClick {
            val editText = rootView.findViewById<EditText>(R.id.et_recognition)
            editText.text?.clear()
        }
        // Recognized fields are shown unmasked (onAction = true), then checked in non-manual mode
        // so that each missing part gets a "not found, please complete" hint.
        rootView.findViewById<LinearLayout>(R.id.btn_recognition).onClick {
            val editText = rootView.findViewById<EditText>(R.id.et_recognition)
            recognizeAddress(editText.text.toString()) {
                fillFields(Address().fill(it), true)
                validateInput()
            }
        }
        rootView.findViewById<EditText>(R.id.phone_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Keeps `phone` equal to whatever is typed, so an edited number replaces a masked
                // prefill.
                phone = editable?.toString().safeValue()
            }
        })
        // Posted to the message queue, so the clipboard check runs after onViewCreated has
        // finished setting up the screen.
        rootView.post { recognizeClipboardText() }
    }

    /**
     * Looks only at the first clipboard item. The text is stored under "pre_check_sp" before the
     * request, so the same clipboard text is sent once, even if recognition fails. The offer
     * dialog appears only when the result has a name, a phone, some region text and a detail line.
     */
    private fun recognizeClipboardText() {
        val systemService = DoctorApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)
        if (systemService != null) {
            val clipboardManager = systemService as ClipboardManager
            val primaryClip = clipboardManager.primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                val cs = primaryClip.getItemAt(0).coerceToText(DoctorApp.getInstance())
                val string = cs?.toString()
                val string2 = PreferencesUtils2.getDefaultSp(DoctorApp.getInstance())
                    .getString("pre_check_sp", "")
                if (CheckUtils.isAvailable(string) && string2 != string) {
                    PreferencesUtils2.getDefaultSp(DoctorApp.getInstance())
                        .putString("pre_check_sp", string)
                    recognizeAddress(string) {
                        val name = it.name.safeValue()
                        val phone = it.phone.safeValue()
                        // Concatenates the region names for display; the check below needs at
                        // least one of them to be non-empty.
                        val add1 = StringBuffer()
                            .append(it.province.safeValue())
                            .append(it.city.safeValue())
                            .append(it.zone.safeValue())
                        val address = it.address.safeValue()
                        val addressShow = "$add1$address"
                        if (CheckUtils.isAvailable(name)
                            && CheckUtils.isAvailable(phone)
                            && CheckUtils.isAvailable(add1)
                            && CheckUtils.isAvailable(address)
                        ) {
                            AddressRecognitionDialog()
                                .setParams(name, phone, addressShow) {
                                    // Accepting the dialog fills every field, showing the phone
                                    // unmasked.
                                    fillFields(Address().fill(it), true)
                                }
                                .show(activity.supportFragmentManager)
                        }
                    }
                }
            }
        }
    }

    /**
     * save calls this only after validateInput(true) has passed. That already requires all three
     * levels to be non-null, with ids other than -1 and non-blank names, so each check here is
     * false and the method returns false there.
     */
    private fun isAddressIncomplete(): Boolean {
        if (!CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.name_input).text)
            && !CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.phone_input).text)
            && !CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.address_detail_input))
            && province == null
        ) {
            return true
        }
        if ((province!!.id == -1 || !CheckUtils.isAvailable(province!!.name)) && city == null) {
            return true
        }
        if ((city!!.id == -1 || !CheckUtils.isAvailable(city!!.name)) && zone == null) {
            return true
        }
        return zone!!.id == -1 || !CheckUtils.isAvailable(zone!!.name)
    }

    /**
     * Checks run in a fixed order and the first failure decides the message. `manual` picks
     * wording meant for a user who typed the fields, versus wording for recognition results, and
     * only manual mode checks phone format and detail length. Returns true only when no message
     * was set. Example: the name "张" passes the blank check, but validateName rejects its length,
     * so focusTarget becomes 1 and the name field gets focus after the dialog.
     */
    private fun validateInput(manual: Boolean = false): Boolean {
        // Input that gets focus when the hint dialog is confirmed
        var focusTarget = -1
        var msg: String? = null
        var confirmText = "去完善"

        val inputName = rootView.findViewById<EditText>(R.id.name_input).text.toString()
        val nameError = validateName(inputName.safeValue())

        when {
            !CheckUtils.isAvailable(rootView.findViewById<EditText>(R.id.name_input).text.toString().trim()) -> {
                msg = if (manual) {
                    "请输入收货人姓名"
                } else {
                    "未找到对应的收货人姓名，请手动完善"
                }
                focusTarget = 1
            }
            CheckUtils.isAvailable(nameError) -> {
                msg = nameError.safeValue()
                focusTarget = 1
            }
            // Checks the raw `phone` field, not the displayed text, so a masked prefill still
            // counts as a number.
            !CheckUtils.isAvailable(phone) -> {
                msg = if (manual) {
                    "请输入收货人手机号码"
                } else {
                    "未找到对应的收货人手机号码，请手动完善"
                }
                focusTarget = 0
            }
            !StringUtils.isPhone(phone) && manual -> {
                msg = "手机号有误请重新输入"
                focusTarget = 0
            }
            province == null || city == null || zone == null || province!!.id == -1
                || !CheckUtils.isAvailable(province!!.name) || city!!.id == -1
                || !CheckUtils.isAvailable(city!!.name) || zone!!.id == -1
                || !CheckUtils.isAvailable(zone!!.name) -> {
                msg = if (manual) {
                    "请选择收货地址的省、市、区"
                } else {
                    "未找到对应的省、市、区，请手动完善相应地址"
                }
                focusTarget = 2
            }
            !CheckUtils.isAvailable(
                rootView.findViewById<EditText>(R.id.address_detail_input).text.toString().trim()
            ) -> {
                msg = if (manual) {
                    "请输入详细收货地址"
                } else {
                    "未找到对应的详细地址，请手动完善相应地址"
                }
                focusTarget = 3
            }
            // Rejects details shorter than 5 characters, and only in manual mode.
            rootView.findViewById<EditText>(R.id.address_detail_input).text.length < 5 && manual -> {
                msg = "详细地址必须大于5个字"
                focusTarget = 3
            }
            // Lists every character that EmojiUtil flags, so the message can show exactly what to
            // remove.
            EmojiUtil.containsEmoji(rootView.findViewById<EditText>(R.id.address_detail_input).text.toString()) -> {
                val result = StringBuffer()
                val content = rootView.findViewById<EditText>(R.id.address_detail_input).text.toString()
                for (i in content.indices) {
                    val ch = content[i]
                    if (EmojiUtil.containsEmoji(ch.toString())) {
                        result.append(ch)
                    }
                }
                msg = "详细地址中特殊字符${result}无法传输至药房请修改"
                focusTarget = 3
                confirmText = "修改"
            }
            else -> {
                msg = ""
            }
        }

        if (CheckUtils.isAvailable(msg)) {
            DialogFactory.confirm(
                activity.supportFragmentManager,
                "提示",
                msg,
                confirmText,
                View.OnClickListener {
                    when (focusTarget) {
                        0 -> SoftInputUtils.showSoftInput(rootView.findViewById<EditText>(R.id.phone_input))
                        1 -> SoftInputUtils.showSoftInput(rootView.findViewById<EditText>(R.id.name_input))
                        2 -> showAreaSelectDialog()
                        3 -> SoftInputUtils.showSoftInput(rootView.findViewById<EditText>(R.id.address_detail_input))
                    }
                }
            )
            // Reveals the warning area whenever validation fails.
            setVisible(rootView.findViewById<LinearLayout>(R.id.lly_warm_holder), true)
            return false
        }
        return true
    }

    private fun save(isNeedInputSaveUserInfo: Boolean) {
        if (!validateInput(true)) {
            return
        }
        // Region fields come from the current selection; the phone is stored raw, formatted by
        // StringUtils, alongside the displayed text.
        var address: Address? = null
        if (!isAddressIncomplete()) {
            address = Address()
            address.provinceBean = province
            address.cityBean = city
            address.zoneBean = zone
            address.addressDetail = rootView.findViewById<EditText>(R.id.address_detail_input).text.toString()
            address.name = rootView.findViewById<EditText>(R.id.name_input).text.toString()
            address.phone = StringUtils.formatPhone(phone)
            address.phoneShow = rootView.findViewById<EditText>(R.id.phone_input).text.toString()
        }
        val addressValid = address
        if (addressValid != null) {
            // With no patient and no address id, nothing is sent to the server.
            if (patientId == null && addressId == null) {
                returnResult(addressValid, isNeedInputSaveUserInfo)
            } else {
                val model = AddPatientAddressInfoModel().apply {
                    name = addressValid.name
                    phone = addressValid.phone
                    province_id = addressValid.provinceId!!
                    city_id = addressValid.cityId!!
                    zone_id = addressValid.zoneId!!
                    this.address = addressValid.addressDetail
                }
                // An existing addressId means update; otherwise the address is added for
                // patientId.
                val observable = if (addressId != null) {
                    DoctorHttp.api().updatePatientAddressInfo(addressId!!, model)
                } else {
                    DoctorHttp.api().addPatientAddressInfo(patientId, model)
                }
                // The loading indicator shows on subscribe and hides in onFinish. The screen
                // closes only on success, so a failed request leaves the user on the form.
                observable.compose(netTransformer())
                    .doOnSubscribe { showLoading() }
                    .subscribe(simpleNetAction<AddPatientAddressInfoBean> {
                        onSuccess {
                            // Takes the server's id so returnResult passes it back under
                            // "address_id".
                            addressId = it.address.id
                            returnResult(addressValid, isNeedInputSaveUserInfo)
                        }
                        onFinish {
                            hideLoading()
                        }
                    })
            }
        }
    }

    /**
     * Returns the first error message, or null if the name is acceptable. Length must be 2 to 20
     * inclusive, and every character must lie between U+2E80 and U+FE4F, which excludes ASCII
     * letters and digits. Example: "Li" fails the range check, and "王先生" passes it but is rejected
     * by the title list below.
     */
    private fun validateName(name: String): String? {
        if (name.isEmpty() || name.length < 2 || name.length > 20) {
            return "收货人姓名最多只能输入2-20个汉字"
        }
        if (!Regex("^[\u2e80-\ufe4f]*$").matches(name)) {
            return "收货人姓名不支持输入数字、大小写字母"
        }
        if (EmojiUtil.containsEmoji(name)) {
            return "收货人姓名不支持输入特殊字符、表情"
        }
        // Names containing any of these forms of address are rejected as not a real name.
        val str = "先生,男士,小姐,女士,男士/小姐,先生/女士".split(",")
        for (s in str) {
            if (name.contains(s)) {
                return "请填写收货人真实姓名"
            }
        }
        return null
    }

    /**
     * Always returns RESULT_OK with the address and finishes the activity.
     */
    private fun returnResult(address: Address, isNeedInputSaveUserInfo: Boolean = false) {
        val data = Intent()
        data.putExtra("address", address)
        if (addressId != null) {
            data.putExtra("address_id", addressId!!)
        }
        // Name and phone are sent back only when the caller lacked them and this save asked for
        // them to be stored.
        if (!CheckUtils.isAvailable(fillPhone) && isNeedInputSaveUserInfo) {
            data.putExtra("address_phone", address.phone)
        }
        if (!CheckUtils.isAvailable(fillName) && isNeedInputSaveUserInfo) {
            data.putExtra("address_name", address.name)
        }
        decorated.setResult(Activity.RESULT_OK, data)
        decorated.finish()
    }

    /**
     * Picks the name from the address, else fillName. The raw phone comes from the address, else
     * fillPhone, and is formatted. The displayed phone is phoneShow, else the address phone, else
     * fillPhoneShow, else fillPhone; the two phone cases are masked unless onAction is true, which
     * is what the recognition paths pass.
     */
    private fun fillFields(address: Address?, onAction: Boolean = false) {
        var name = address?.name.safeValue()
        var mPhone = address?.phone.safeValue()
        val phoneShow = address?.phoneShow.safeValue()
        if (!CheckUtils.isAvailable(name)) {
            name = fillName.safeValue()
        }
        var targetPhone: String? = null
        if (CheckUtils.isAvailable(mPhone)) {
            targetPhone = StringUtils.formatPhone(mPhone)
        } else {
            val fillPhoneStr = fillPhone.safeValue()
            targetPhone = StringUtils.formatPhone(fillPhoneStr)
        }
        val context4Show = if (CheckUtils.isAvailable(phoneShow)) {
            phoneShow
        } else {
            if (CheckUtils.isAvailable(mPhone)) {
                if (onAction) {
                    mPhone
                } else {
                    coverPhoneIfNeeded(mPhone)
                }
            } else {
                if (CheckUtils.isAvailable(fillPhoneShow)) {
                    fillPhoneShow
                } else {
                    if (onAction) {
                        fillPhone.safeValue()
                    } else {
                        coverPhoneIfNeeded(StringUtils.formatPhone(fillPhone.safeValue()))
                    }
                }
            }
        }
        rootView.findViewById<EditText>(R.id.name_input).setText(name)
        rootView.findViewById<EditText>(R.id.phone_input).setText(context4Show)
        // Runs after setText, so it replaces the value the TextWatcher just copied from the
        // display.
        phone = targetPhone!!
        // If there is no raw number but the display has text, the display is used. If the display
        // is itself a valid phone that differs from the raw value, the display wins.
        if (CheckUtils.isAvailable(context4Show)) {
            if (!CheckUtils.isAvailable(phone)) {
                phone = context4Show.safeValue()
            } else if (StringUtils.isPhone(context4Show) && phone.safeValue() != context4Show.safeValue()) {
                phone = context4Show.safeValue()
            }
        }
        rootView.findViewById<EditText>(R.id.address_detail_input).setText(address?.addressDetail.safeValue())
        // Each level needs its own name and its parent's name, and its ids are taken as present
        // whenever that holds. Example: a province and a zone without a city gives a province
        // only, because the zone needs the city's name.
        if (address != null) {
            val p = if (CheckUtils.isAvailable(address.province)) {
                Province(safe(address.province), address.provinceId!!)
            } else {
                null
            }
            val c = if (CheckUtils.isAvailable(address.city) && CheckUtils.isAvailable(address.province)) {
                City(safe(address.city), address.cityId!!, address.provinceId!!)
            } else {
                null
            }
            val z = if (CheckUtils.isAvailable(address.zone) && CheckUtils.isAvailable(address.city)) {
                Zone(safe(address.zone), address.zoneId!!, address.cityId!!)
            } else {
                null
            }
            setAddress(p, c, z)
        } else {
            setAddress(null, null, null)
        }
    }

    /**
     * Blank input shows a toast and sends no request; onAction runs only on success, and the
     * loading indicator is hidden in onFinish.
     */
    private fun recognizeAddress(address: String?, onAction: (AddressRecognitionBean) -> Unit) {
        if (!CheckUtils.isAvailable(address)) {
            ToastUtils.show("请输入要识别的地址信息")
            return
        }
        DoctorHttp.api().getAddressRecognition(address).compose(netTransformer())
            .doOnSubscribe { showLoading() }
            .subscribe(simpleNetAction<AddressRecognitionBean> {
                onSuccess { onAction.invoke(it) }
                onFinish { hideLoading() }
            })
    }

    companion object {
        /**
         * These values match the literal focusTarget codes used in validateInput.
         */
        const val TARGET_PHONE = 0
        const val TARGET_NAME = 1
        const val TARGET_AREA = 2
        const val TARGET_DETAIL = 3
        /**
         * Same key as the literal used in recognizeClipboardText.
         */
        const val preCheckSpKey = "pre_check_sp"

        /**
         * Opens this screen for a result through the named route; the bundle keys are exactly
         * those onViewCreated reads.
         */
        fun actionStart(
            context: Context,
            requestCode: Int,
            address: Address?,
            patientId: String? = null,
            addressId: Int? = null,
            fillName: String? = null,
            fillPhone: String? = null,
            fillPhoneShow: String? = null,
            skipSyncPatientInfo: Boolean = false
        ) {
            IntentUtils.gotoActivityForResult(
                context,
                "prescribe/online/add_address",
                requestCode,
                bundleOf(
                    "data" to address,
                    "id" to patientId,
                    "address_id" to addressId,
                    "fill_name" to fillName,
                    "fill_phone" to fillPhone,
                    "fill_phone_show" to fillPhoneShow,
                    "skip_sync_address_patient_info" to skipSyncPatientInfo
                )
            )
        }
    }
}
