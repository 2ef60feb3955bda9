/*
 * Drives a doctor profile certification form. Saved data is loaded into the mutable certData bean,
 * and refreshViews mirrors that bean into the views. Text watchers, picker dialogs, activity
 * results and RxBus events write back into certData, then call refreshViews and usually
 * updateCommitButton. lastJson holds the JSON of the data as loaded, which lets onBack detect
 * edits and offer the save dialog. Saving uploads a newly picked avatar first when there is one,
 * then posts a body copied from certData; is_verify decides whether success opens the certificate
 * web page or finishes the activity.
 */
package com.kw13.app.decorators.certificate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.myself.TitleDecorator
import com.kw13.app.decorators.prescription.AddressSelectDialog
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.getInputText
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.gotoActivityForResult
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.loadDoctorCircleImg
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.textWatch
import com.kw13.app.extensions.toast
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone
import com.kw13.app.model.request.DoctorCertBeanCommitBody
import com.kw13.app.model.request.DoctorCertRequestBean
import com.kw13.app.model.response.CertHospitalBean
import com.kw13.app.model.response.DoctorCertResponseBean
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.http.KwUploadUtils
import com.kw13.lib.utils.KwMultiImageSelector
import com.kw13.lib.view.dialog.DialogFactory
import kotlinx.android.synthetic.main.activity_doctor_cert_data.*
import kotlinx.android.synthetic.main.item_skill_label.view.*

class DoctorCertDataDecorator : TitleDecorator(), Decorator.IMenuDecorator, Decorator.BackInstigator {

    // Form state shared by every handler. The hospital-clear listener is attached here and again
    // in loadCertData, because loading replaces this instance and the new bean would otherwise
    // have no listener.
    private var certData = DoctorCertResponseBean().also {
        it.setOnHospitalClearListener {
            refreshViews()
        }
    }
    // JSON snapshot taken when server data arrives; onBack compares it with the current JSON to
    // decide whether there are unsaved edits.
    private var lastJson = ""

    // Shown only from onBack when the data changed. Declining clears cached work pictures and
    // finishes; saving calls saveDoctorInfo(false), which finishes after success instead of
    // opening the certificate page.
    private val saveDialog by lazy {
        DoctorCertSaveDialog(activity).also {
            it.onDonotSaveListener = {
                CertWorkPicSaveUtil.clearPic()
                activity.finish()
            }
            it.onSaveListener = save@{
                if (activity == null){
                    return@save
                }
                saveDoctorInfo(false)
            }
        }
    }
    // Built on first use. Any level the picker leaves null is replaced by a placeholder with id
    // -1, so setAddress always receives three non-null values.
    private val addressDialog by lazy {
        AddressSelectDialog(decorated).also {
            it.onSelectComplete = select@{ province, city, zone ->
                if (activity == null) {
                    return@select
                }
                val p = province ?: defaultProvince()
                val c = city ?: defaultCity()
                val z = zone ?: defaultZone()
                certData.setAddress(p, c, z)
                refreshViews()
                updateCommitButton()
            }
        }
    }
    // Stores both name and id, because refreshViews shows a department only when the name is
    // non-empty and the id is not 0.
    private val departmentDialog by lazy {
        DoctorCertSelectDepartmentDialog(this).also {
            it.onItemSelectListener = select@{
                if (activity == null) {
                    return@select
                }
                certData.department = it.name
                certData.department_id = it.id
                refreshViews()
                updateCommitButton()
            }
        }
    }
    // Title name and professional_title_id are set together for the same reason as the department:
    // refreshViews needs both before it leaves the placeholder.
    private val titleDialog by lazy {
        DoctorCertSelectTitleDecorator(this).also {
            it.onItemClickListener = setOnItemClickListener@{
                if (activity == null) {
                    return@setOnItemClickListener
                }
                certData.professional_title_id = it.id
                certData.title = it.name
                refreshViews()
                updateCommitButton()
            }
        }
    }
    private val iconGuideDialog by lazy {
        DoctorCertIconGuideDialog(activity)
    }

    // Request codes for the image picker and the skill screen; onActivityResult routes results by
    // them, so they must stay distinct.
    private val iconRequestCode = 0x100
    private val skillRequestCode = 0x101

    override fun getTitle() = "完善个人资料"

    override fun getLayoutId() = R.layout.activity_doctor_cert_data

    // RxBus registration happens here so the hospital and commit events can reach this instance.
    // The text watchers write every edit back into certData. When refreshViews later calls setText
    // with loaded values, they fire and store the same text again.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.get().register(this)
        // The attributes object is reassigned so the window actually applies the always-hidden
        // soft-input mode, keeping the keyboard closed when the form opens.
        activity.window.attributes = activity.window.attributes.also {
            it.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        }

        loadCertData()

        activity.name_et.textWatch {
            onAfterTextChanged {
                if (activity == null) {
                    return@onAfterTextChanged
                }
                certData.name = activity.name_et.getInputText()
                updateCommitButton()
            }
        }
        activity.detail_et.textWatch {
            onAfterTextChanged {
                if (activity == null) {
                    return@onAfterTextChanged
                }
                certData.description = activity.detail_et.getInputText()
                // Counter shows current length over 2000, e.g. 37 characters gives 37/2000; it
                // also updates when refreshViews sets the text.
                activity.count_tv.text = "${activity.detail_et.getInputText().length}/2000"
            }
        }
        setDetailTouchListener()
        // Letting the scroll container take focus before its descendants keeps focus off the first
        // edit text when the screen opens.
        activity.scroll.apply {
            descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            isFocusable = true
            isFocusableInTouchMode = true
        }
    }

    //支持多输入框滑动
    private fun setDetailTouchListener() {
        // On press, if the description can scroll, the parent is told not to intercept, so the
        // drag scrolls the text itself; on release interception is allowed again. Returning false
        // keeps normal EditText touch handling.
        activity.detail_et.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (canDetailScroll()) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }

    // scrollHeight is the text layout height minus the visible content height. Example: a 600px
    // layout in a 300px view with 20px top and bottom padding gives 600 - 260 = 340. At scrollY 0
    // the check 0 < 339 holds, so it returns true. A result of 0 returns false.
    private fun canDetailScroll(): Boolean {
        val y = activity.detail_et.scrollY
        val layoutHeight = activity.detail_et.layout.height
        val scrollHeight = layoutHeight-(activity.detail_et.height - activity.detail_et.paddingTop - activity.detail_et.paddingBottom)
        if (scrollHeight != 0) {
            if ((y > 0) || (y < scrollHeight - 1)) {
                return true
            }
        }
        return false
    }

    // On success the server bean replaces certData, lastJson is recorded from it and the
    // hospital-clear listener is reattached before refreshing. hideLoading sits in onFinish rather
    // than onSuccess.
    private fun loadCertData() {
        showLoading()
        DoctorHttp.api().getSaveCertData()
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onSuccess {
                        if (activity == null) return@onSuccess
                        certData = it
                        lastJson = certData.toJson()
                        certData.setOnHospitalClearListener {
                            refreshViews()
                        }
                        refreshViews()
                        updateCommitButton()
                    }
                    onFinish {
                        hideLoading()
                    }
                })
    }

    // Placeholder area levels with id -1, used when the address picker leaves a level unset.
    private fun defaultProvince() = Province("", -1)
    private fun defaultCity() = City("", -1, -1)
    private fun defaultZone() = Zone("", -1, -1)

    // Rewrites every field from certData, so it can run after any change. Each selector falls back
    // to placeholder text and color when its value is missing. It returns early without an
    // activity because every view is reached through it.
    private fun refreshViews() {
        if (activity == null) {
            return
        }

        certData.apply {
            // A freshly picked local image in selectIcon takes precedence over the server avatar.
            if (selectIcon.isNotEmpty()) {
                activity.icon_iv.loadDoctorCircleImg(selectIcon)
            } else {
                activity.icon_iv.loadDoctorCircleImg(avatar)
            }
            activity.name_et.setText(name)
            // Cursor is moved to the end after setText so further typing appends rather than
            // inserting at the start.
            activity.name_et.setSelection(activity.name_et.length())
            if (sex.isNotNullOrEmpty()) {
                activity.sex_tv.text = sex.getSex()
                activity.sex_tv.setFilledColor()
            } else {
                activity.sex_tv.text = "请选择"
                activity.sex_tv.setPlaceholderColor()
            }
            if (isAreaNotEmpty()) {
                activity.area_tv.text = "$province$city$zone"
                activity.area_tv.setFilledColor()
            } else {
                activity.area_tv.text = "请选择"
                activity.area_tv.setPlaceholderColor()
            }

            if (hospital.isNotNullOrEmpty()) {
                activity.mech_tv.text = hospital
                activity.mech_tv.setFilledColor()
            } else {
                activity.mech_tv.text = "请选择"
                activity.mech_tv.setPlaceholderColor()
            }

            // Needs both a name and a non-zero id; a name with id 0 still shows the placeholder.
            if (department.isNotNullOrEmpty() && department_id != 0) {
                activity.department_tv.text = department
                activity.department_tv.setFilledColor()
            } else {
                activity.department_tv.text = "请选择"
                activity.department_tv.setPlaceholderColor()
            }

            if (title.isNotNullOrEmpty() && professional_title_id != 0) {
                activity.title_tv.text = title
                activity.title_tv.setFilledColor()
            } else {
                activity.title_tv.text = "请选择"
                activity.title_tv.setPlaceholderColor()
            }

            if (skills.isNotEmpty()) {
                activity.skill_tv.text = "修改"
                activity.skill_tv.setTextColor(ContextCompat.getColor(activity, R.color.theme))
                // Existing labels are removed first so repeated refreshes do not duplicate them.
                activity.skill_fl.removeAllViews()
                for (it in skills) {
                    val view = activity.inflate(R.layout.item_skill_label)
                    view.label_tv.setBackgroundResource(R.drawable.bg_stroke_theme_5dp_1dp)
                    view.label_tv.setTextColor(ContextCompat.getColor(activity, R.color.theme))
                    view.label_tv.text = it.skill
                    activity.skill_fl.addView(view)
                }
            } else {
                activity.skill_tv.text = "请选择"
                activity.skill_tv.setPlaceholderColor()
                activity.skill_fl.removeAllViews()
            }
            activity.detail_et.setText(description)
            activity.detail_et.setSelection(activity.detail_et.length())
        }
    }

    private fun TextView.setPlaceholderColor() {
        // The Long literal is above Int.MAX_VALUE, so toInt() keeps its low 32 bits as the color
        // int that setTextColor takes.
        setTextColor(4288256409L.toInt())
    }

    private fun TextView.setFilledColor() {
        setTextColor(ContextCompat.getColor(activity, R.color.black3))
    }

    // Submits with isVerify true, so a successful save opens the certificate web page instead of
    // finishing.
    @OnClick(R.id.commit_tv)
    fun commit() {
        if (activity == null) {
            return
        }
        saveDoctorInfo(true)
    }

    private fun isCertEmpty() = certData.isEmpty() && certData.description.isNullOrEmpty()

    private fun updateCommitButton() {
        if (activity == null) {
            return
        }
        // Enablement follows certData.isEnable(), so handlers that change form fields call this
        // after updating certData.
        activity.commit_tv.isEnabled = certData.isEnable()
    }

    private fun clearDoctorInfo() {
        showLoading()
        val body = DoctorCertBeanCommitBody()
        body.is_clear = true
        DoctorHttp.api().saveCertData(body)
                .compose(netTransformer())
                .subscribe(simpleNetAction {
                    onFinish {
                        hideLoading()
                        CertWorkPicSaveUtil.clearPic()
                        activity.finish()
                    }
                })
    }

    // submit runs either directly with no path or as the upload callback with the uploaded path. A
    // non-empty path overwrites the avatar that buildCommitBody copied from certData.
    private fun saveDoctorInfo(isVerify: Boolean) {
        val submit: (String) -> Unit = {
            showLoading()
            val bean = buildCommitBody()
            with(bean.data) {
                if (it.isNotNullOrEmpty()) {
                    avatar = it
                }
                is_verify = isVerify
                DoctorHttp.api().saveCertData(bean)
                    .compose(netTransformer())
                    .subscribe(simpleNetAction {
                        onSuccess {
                            if (activity == null) {
                                return@onSuccess
                            }
                            if (isVerify) {
                                SimpleWebViewDecorator.openCert(activity, true)
                            } else {
                                CertWorkPicSaveUtil.clearPic()
                                activity.finish()
                            }
                        }
                        onFinish {
                            hideLoading()
                        }
                    })
            }
        }
        // showLoading is called here and again inside submit. On upload error loading is hidden
        // and submit never runs.
        if (certData.selectIcon.isNotNullOrEmpty()) {
            showLoading()
            uploadIcon(submit)
        } else {
            submit("")
        }
    }

    private fun uploadIcon(callback: (String) -> Unit) {
        // Uploads the local URI under the Avatar category with the icon compression options; only
        // success passes the server path on to the callback.
        KwUploadUtils.uploadCommonImage(netTransformer(), "Avatar",Uri.parse(certData.selectIcon),KwUploadUtils.getIconUploadCompressOption(),null,simpleNetAction {
            onSuccess {
                callback(it.path)
            }
            onError {
                hideLoading()
            }
        })
    }

    // Copies certData field by field. Skills are sent as their ids only. Area, department and
    // title go out as ids, not names, while the hospital keeps both name and id.
    private fun buildCommitBody(): DoctorCertBeanCommitBody {
        val bean = DoctorCertBeanCommitBody()
        bean.data = DoctorCertRequestBean().apply {
            avatar = certData.avatar
            name = certData.name
            sex = certData.sex
            province_id = certData.province_id
            city_id = certData.city_id
            zone_id = certData.zone_id
            hospital = certData.hospital
            hospital_id = certData.hospital_id
            department_id = certData.department_id
            professional_title_id = certData.professional_title_id
            skills = ArrayList(certData.skills.map { it.id })
            description = certData.description
            doctor_practicing_pic = certData.doctor_practicing_pic
            doctor_qualification_pic = certData.doctor_qualification_pic
            professional_qualification_pic = certData.professional_qualification_pic
            id_card_pic = certData.id_card_pic
        }
        return bean
    }

    @OnClick(R.id.icon_iv)
    fun selectIcon() {
        if (activity == null) {
            return
        }
        // Single-image picker; the chosen URI comes back in onActivityResult under
        // iconRequestCode.
        KwMultiImageSelector.startSingle(activity, null, iconRequestCode)
    }

    @OnClick(R.id.sex_tv)
    fun selectSex() {
        // Only M or F is stored; any other value from the menu leaves sex unchanged.
        DialogFactory.createSexMenuDialog {
            if (it == "M" || it == "F") {
                if (activity == null) {
                    return@createSexMenuDialog
                }
                certData.sex = it
                refreshViews()
            }
        }.show()
    }

    @OnClick(R.id.area_tv)
    fun selectArea() {
        if (activity == null) {
            return
        }
        // Pre-selection is rebuilt from the stored names and ids only when an area exists;
        // otherwise all three levels stay null.
        var province: Province? = null
        var city: City? = null
        var zone: Zone? = null
        if (certData.isAreaNotEmpty()) {
            with(certData) {
                province = Province(this.province, this.province_id)
                city = City(this.city, this.city_id, this.province_id)
                zone = Zone(this.zone, this.zone_id, this.city_id)
            }
        }
        addressDialog.setInitSelect(province, city, zone)
        addressDialog.show()
    }

    @OnClick(R.id.mech_tv)
    fun selectMech() {
        if (activity == null) {
            return
        }
        // The hospital list is keyed by area ids, so an area must be chosen first. The chosen
        // hospital comes back through the hospital RxBus event, not an activity result.
        if (certData.isAreaEmpty()) {
            toast("请先选择执业地区")
            return
        }
        activity.gotoActivity("doctor/cert/hospital", Bundle().apply {
            putInt("provinceId", certData.province_id)
            putInt("cityId", certData.city_id)
            putInt("zoneId", certData.zone_id)
        })
    }
    @OnClick(R.id.department_tv)
    fun selectDepartment() {
        if (activity == null) {
            return
        }
        departmentDialog.show(certData.department_id)
    }
    @OnClick(R.id.title_tv)
    fun selectTitle() {
        if (activity == null) {
            return
        }
        titleDialog.show(certData.professional_title_id)
    }
    @OnClick(R.id.skill_tv)
    fun selectSkill() {
        if (activity == null) {
            return
        }
        // Passes the current skills and needResult; the returned selection is read from the data
        // extra in onActivityResult.
        activity.gotoActivityForResult("myself/skill", skillRequestCode, Bundle().apply {
            putBoolean("needResult", true)
            putParcelableArrayList("list", certData.skills)
        })
    }

    @OnClick(R.id.icon_guide_iv)
    fun showIconGuide() {
        if (activity == null) {
            return
        }
        iconGuideDialog.show()
    }

    override fun inflateMenu(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_edit)
        // Reuses the edit menu item with a new title. Tapping it goes through onBack, so unsaved
        // changes still prompt.
        toolbar.menu.findItem(R.id.menu_item_edit).title = "跳过"
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        onBack()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves the data untouched.
        if (resultCode == Activity.RESULT_OK) {
            // For the picker, only the first URI is kept, as a string in selectIcon that
            // saveDoctorInfo later uploads. For skills, a missing data extra becomes an empty
            // list.
            when(requestCode){
                iconRequestCode -> {
                    data?.apply {
                      val uriList =  getParcelableArrayListExtra<Uri>("select_result")!!
                        if (!uriList.isEmpty()) {
                            with(uriList.first()) {
                                certData.selectIcon = toString()
                            }
                        }
                    }
                }
                skillRequestCode -> {
                    data?.apply {
                        certData.skills = getParcelableArrayListExtra("data") ?: arrayListOf()
                    }
                }
            }
            // Refresh runs for every OK result, including ones with an unmatched request code or
            // no data.
            refreshViews()
            updateCommitButton()
        }
    }

    // Returns true only when the save dialog is shown. Unchanged data clears cached work pictures
    // and finishes directly, returning false.
    override fun onBack(): Boolean {
        if (activity == null) {
            return false
        }
        if (lastJson != certData.toJson()) {
            saveDialog.show()
            return true
        } else {
            CertWorkPicSaveUtil.clearPic()
            activity.finish()
        }
        return false
    }

    @Subscribe(tags = [Tag("hospital")])
    fun onSelectHospital(bean: CertHospitalBean) {
        if (activity == null) {
            return
        }
        with(certData) {
            hospital = bean.name
            hospital_id = bean.id
        }
        refreshViews()
        updateCommitButton()
    }

    @Subscribe(tags = [Tag("commitCertDataSuccess")])
    fun onCommitCertDataSuccess(any: String) {
        CertWorkPicSaveUtil.clearPic()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    // Pairs with the register in onViewCreated so the bus stops delivering events to this
    // destroyed screen.
    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

}
