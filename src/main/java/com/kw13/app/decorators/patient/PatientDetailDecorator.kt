/*
 * Shows a patient's profile from a PatientBean passed in the launch arguments and keeps the remark
 * label in step with edits made on another screen. onViewCreated registers this object with RxBus
 * and fills the avatar, name, sex, age, phone, address and remark views from the bean. It also
 * wires the remark row and the complaint row to open their own screens. New remarks arrive through
 * resetRemark on the "patient_remark" tag, which updates both the label and the held bean.
 * onDestroy unregisters from RxBus, pairing with the registration in onViewCreated.
 */
package com.kw13.app.decorators.patient

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenlenix.utils.lang.StringUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.sex
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

/**
 * 我的患者 - 详情
 */

class PatientDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {
    override fun getLayoutId(): Int {
        return R.layout.activity_patient_detail
    }

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    /**
     * Held so resetRemark can write the new remark back into it, which later taps on the remark
     * row then read.
     */
    private var patientBean: PatientBean? = null

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarTitle = activity.findViewById<TextView>(R.id.toolbar_title)

        toolbarTitle.text = "患者信息"

        // Registration here must be matched by the unregister in onDestroy, or the bus keeps
        // delivering to a destroyed screen.
        RxBus.get().register(this)
        patientBean = bundleArgs.getParcelable(PATIENT_BEAN_KEY)

        // If the arguments hold no bean, every profile view keeps its layout content and the
        // remark row gets no click handler; only the complaint row is wired.
        patientBean?.apply {
            // icon_iv
            val icon_iv = activity.findViewById<ImageView>(R.id.icon_iv)
            ImageViewAttrAdapter.loadCircleImage(icon_iv, avatar,
                DoctorApp.getInstance().getDrawable(R.drawable.ic_patient_default))

            // name_tv
            val name_tv = activity.findViewById<TextView>(R.id.name_tv)
            val sex_tv = activity.findViewById<TextView>(R.id.sex_tv)
            val age_tv = activity.findViewById<TextView>(R.id.age_tv)
            name_tv.text = name
            sex_tv.text = sex.sex

            // age_tv
            age_tv.text = age ?: "0岁"

            // phone_tv
            val phone_tv = activity.findViewById<TextView>(R.id.phone_tv)
            phone_tv.text = maskPhone(phone.safeValue())

            // address
            if (address.isNotNullOrEmpty()) {
                val address_tv = activity.findViewById<TextView>(R.id.address_tv)
                address_tv.text = address

                address_tv.setTextColor(0xFF333333.toInt())
            }


            if (comment_name != null) {
                val remark_tv = activity.findViewById<TextView>(R.id.remark_tv)
                remark_tv.text = comment_name
            }

            val remark_ll = activity.findViewById<RelativeLayout>(R.id.remark_ll)
            remark_ll.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // comment_name is read from the bean at click time, so after resetRemark
                    // updates it the remark screen opens with the latest remark.
                    PatientUpdateRemarkDecorator.actionStart(activity.activity, id,
                        comment_name)
                }

            })
        }

        val rlyConplaint = activity.findViewById<RelativeLayout>(R.id.rly_conplaint)
        rlyConplaint.onClick {
            PatientComplaintDecorator.start(activity.activity)
        }
    }

    @Subscribe(tags = arrayOf(Tag("patient_remark")))
    /**
     * Only the second value of the pair is used as the new remark; the first is ignored here.
     */
    fun resetRemark(remark: Pair<String, String>) {
        val remark_tv = activity.findViewById<TextView>(R.id.remark_tv)
        remark_tv.text = remark.second
        patientBean?.comment_name = remark.second
    }

    /**
     * The number is masked only when the current doctor's need_hidephone is true; a null doctor or
     * false shows it unchanged.
     */
    private fun maskPhone(phone: String): String {
        var phoneCover = phone
        if (DoctorApp.getDoctor()?.need_hidephone == true) {
            phoneCover = StringUtils.coverPhone(phone)
        }
        return phoneCover
    }

    companion object {

        const val PATIENT_BEAN_KEY = "patient_bean"

        fun actionStart(activity: Activity, patientBean: PatientBean) {
            val bundle = Bundle()
            bundle.putParcelable(PATIENT_BEAN_KEY, patientBean)
            IntentUtils.gotoActivity(activity, "patient/profile", bundle)
        }
    }

}
