/*
 * Shows the detail of one add-number application. The bean passed in the bundle is bound at once,
 * then a fresh copy is fetched by id and bound again. bindData fills the patient, schedule and
 * statement sections, and shows the refuse/agree bar only while the state is "Processing".
 * Refusing posts "REFUSE_NUMBER" on RxBus and closes the screen; agreeing opens the edit screen,
 * whose "AGREE_ADD_NUMBER" event then closes this one. The RxBus registration runs from onCreate
 * to onDestroy, and the statement's support phone becomes clickable spans that open a call dialog.
 */
package com.kw13.app.decorators.schedule

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.zenlenix.utils.ResourcesHelper
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.binding.ImageViewAttrAdapter
import com.kw13.app.decorators.myself.CallDialog
import com.kw13.app.decorators.prescription.special.ConfigUtils
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safe
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.model.bean.AddScheduleBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter
import com.kw13.lib.view.dialog.DialogFactory

/**
 * 申请加号详情
 */
class AddScheduleDetailDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    companion object {
        fun actionStart(context: Context, scheduleBean: AddScheduleBean) {
            // Both the id and the whole bean are passed, so the screen can render the passed copy
            // before the detail request returns.
            IntentUtils.gotoActivity(context, "schedule/add_number/detail", bundleOf("id" to scheduleBean.id, "data" to scheduleBean))
        }
    }

    /**
     * Built on the first tap of a phone span in the statement text, and reused for later taps.
     */
    private val phoneDialog: CallDialog by lazy {
        CallDialog(activity!!, decorated.kwLifecycleObserver)
    }

    /**
     * The String payload is ignored. The event arrives only while this object is registered,
     * between onCreate and onDestroy.
     */
    @Subscribe(tags = [(Tag("AGREE_ADD_NUMBER"))])
    fun onAgreeEvent(ignore: String) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration makes onAgreeEvent receive events; it must be paired with the unregister in
        // onDestroy.
        RxBus.get().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("申请详情")
        // Must be assigned before any bind method runs, because all of them look views up through
        // rootView.
        rootView = view
        // Without bundle arguments nothing is bound and no request is sent.
        bundleArgs?.let {
            // getInt yields 0 when "id" is absent, and that 0 is still sent to requestDetail.
            val id: Int = it.getInt("id")
            val bean: AddScheduleBean? = it.getParcelable("data")
            this.bean = bean
            // Rendering the passed bean first fills the screen immediately; the network result
            // below overwrites every field.
            if (bean != null) {
                bindData(bean)
            }
            requestDetail(id)
        }
    }

    private lateinit var rootView: View

    private var bean: AddScheduleBean? = null

    private fun requestDetail(id: Int) {
        showLoading()
        // On success the cached bean is replaced and the whole screen is rebound, which also
        // resets the button listeners to the server copy.
        DoctorHttp.api().getAddNumberDetail(id).compose(netTransformer()).subscribe(this@AddScheduleDetailDecorator.hideLoadingNetAction() {
            bean = it
            bindData(it)
        })
    }

    private fun bindData(bean: AddScheduleBean) {
        bindPatient(bean)
        bindScheduleInfo(bean)
        bindStatement(bean)

        // Only a "Processing" application can still be refused or agreed, so the bar is hidden for
        // every other state.
        val showBottom = bean.state == "Processing"
        rootView.findViewById<LinearLayout>(R.id.layout_bottom_opt).setVisible(showBottom)
        // The listeners capture the bean given to this call, so after a refresh they act on the
        // latest copy.
        rootView.findViewById<TextView>(R.id.refuse_btn).setOnClickListener { confirmRefuse(bean) }
        rootView.findViewById<TextView>(R.id.agree_btn).setOnClickListener { openNumberEdit(bean) }

    }

    private fun bindPatient(bean: AddScheduleBean) {
        ImageViewAttrAdapter.loadCircleImage(rootView.findViewById<ImageView>(R.id.patient_avatar), bean.avatar, ContextCompat.getDrawable(decorated, com.kw13.app.R.drawable.ic_patient_rect_default))
        rootView.findViewById<TextView>(R.id.patient_name_show).text = bean.name
        rootView.findViewById<TextView>(R.id.patient_age_sex_show).text = "${bean.sex.safe()} ${safe(content = bean.age, postfix = "岁")}"
        rootView.findViewById<LinearLayout>(R.id.layout_patient).onClick {
            IntentUtils.gotoActivity(decorated, "patient/chat", IntentUtils.SimpleSetArgs(bean.patient_id.toString()))
        }
        setStateText(bean.state, bean.state_name)

    }

    private fun setStateText(state: String, name: String) {
        // "Processing" and "Complete" get the highlight colour; any other state, including unknown
        // ones, is shown in gray.
        val colorId = if (state == "Processing" || state == "Complete") {
            R.color.add_number_state_read
        } else {
            R.color.gray_a6a6
        }
        rootView.findViewById<TextView>(R.id.state_show).setTextColor(ResourcesHelper.getColor(colorId))
        rootView.findViewById<TextView>(R.id.state_show).text = name
    }


    private fun bindScheduleInfo(bean: AddScheduleBean) {
        // The type is converted to a display word by StringConverter and followed by the 加号
        // suffix.
        rootView.findViewById<TextView>(R.id.type_show).text = "${StringConverter.getScheduleType(bean.type)}加号"
        rootView.findViewById<TextView>(R.id.appointment_time_show).text = bean.appointment_time
        rootView.findViewById<TextView>(R.id.apply_time_show).text = bean.apply_time
        rootView.findViewById<TextView>(R.id.price_show).text = "¥${bean.price}"
        rootView.findViewById<TextView>(R.id.appointment_number_show).text = bean.appointment_number.safeValue()
        // The appointment number is shown only once the application is "Complete" and the number
        // is available.
        rootView.findViewById<Group>(R.id.number_group).setVisible(bean.state == "Complete" && CheckUtils.isAvailable(bean.appointment_number))
        // Address and remark apply only to offline appointments; empty or null values are shown as
        // "无".
        if (bean.type == "Offline") {
            rootView.findViewById<Group>(R.id.address_group).show()
            rootView.findViewById<Group>(R.id.comment_group).show()
            rootView.findViewById<TextView>(R.id.address_show).text = if (bean.address.isNullOrEmpty()) "无" else bean.address
            rootView.findViewById<TextView>(R.id.comment_show).text = if (bean.remark.isNullOrEmpty()) "无" else bean.remark
        }
    }

    private fun bindStatement(bean: AddScheduleBean) {
        // The text is built inside the config callback because every variant embeds the support
        // phone from the loaded config.
        ConfigUtils.safeGetConfig(decorated.kwLifecycleObserver) { config ->
            val text = when (bean.state) {
                "Processing" -> """
                    说明
                    • 患者正在向你申请加号，请及时处理，${bean.appointment_time}  24:00前未处理咨询费将全额退还给患者
                    • 若预约时间内有号源释放，系统将按申请先后顺序匹配给患者，您也可以手动处理该患者的申请
                    • 如有疑问，请拨打客服电话 ${config.kefu_telephone}
                """.trimIndent()
                "Complete", "系统自动匹配号源" -> """
                    说明 
                    • 您已同意该患者的加号申请，请在约定的时间与地点内提供服务 
                    • 如有疑问，请拨打客服电话 ${config.kefu_telephone}
                """.trimIndent()
                "Refused" -> """
                    说明
                    • 您已拒绝该患者的加号申请，系统将在1-3个工作日内将咨询费退还给患者  
                    • 如有疑问，请拨打客服电话 ${config.kefu_telephone}
                """.trimIndent()
                "Refunded" -> """
                    说明
                    • 您已拒绝该患者的加号申请，咨询费已退还至患者微信零钱
                    • 如有疑问，请拨打客服电话 ${config.kefu_telephone}
                """.trimIndent()

                "DoctorRefunding" -> """
                    说明
                    • 您已拒绝该患者的加号申请，系统正在退款中，将在1-3个工作日内将咨询费退还给患者
                    • 如有疑问，请拨打客服电话 ${config.kefu_telephone}
                """.trimIndent()
                else -> ""
            }
            // LinkMovementMethod is what lets the ClickableSpans in the text receive taps; without
            // it the phone number would not respond.
            rootView.findViewById<TextView>(R.id.statement_show).movementMethod = LinkMovementMethod.getInstance()
            // Unknown states produce an empty string, which leaves the statement blank.
            rootView.findViewById<TextView>(R.id.statement_show).text = linkifyPhone(text, config.kefu_telephone)
        }
    }

    private fun confirmRefuse(bean: AddScheduleBean) {
        // The request is sent only after the user confirms in the dialog.
        DialogFactory.confirm(
                activity.supportFragmentManager,
                "确认拒绝该患者的加号申请？\n拒绝后咨询费将退还给患者",
                View.OnClickListener {
                    showLoading()
                    // The refusal is sent with an empty second argument.
                    DoctorHttp.api().refusedAppointment(bean.id, "")
                            .compose(netTransformer())
                            .subscribe(this@AddScheduleDetailDecorator.hideLoadingNetAction() {
                                // The event is posted before finishing so that any list listening
                                // for "REFUSE_NUMBER" can refresh.
                                RxBus.get().post("REFUSE_NUMBER")
                                activity.finish()
                            })
                }
        )
    }

    private fun openNumberEdit(bean: AddScheduleBean) {
        AddNumberEditDecorator.actionStart(decorated, bean)
    }

    // Makes every occurrence of the phone number clickable, opening the call dialog
    private fun linkifyPhone(message: String, phone: String): CharSequence {
        // The search starts at index 0. Each later search resumes just past the previous match, so
        // matches never overlap.
        var indexOfPhone = message.indexOf(phone, 0)
        val spannableString: Spannable = SpannableStringBuilder(message)
        // The isNotEmpty check also ends the loop when there is no phone, because a zero-length
        // match would never move the index forward.
        while (indexOfPhone != -1 && phone.isNotEmpty()) {
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The dialog opens only when ViewUtils.canClick allows it.
                    if (ViewUtils.canClick()) {
                        phoneDialog.show()
                    }
                }
            }, indexOfPhone, indexOfPhone + phone.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The colour span covers the same range as the click span. For example, a phone of
            // length 11 at index 40 gets both spans over 40 to 51, and the next search starts at
            // 51.
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#7AA9E0")), indexOfPhone, indexOfPhone + phone.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            indexOfPhone = message.indexOf(phone, indexOfPhone + phone.length)
        }
        return spannableString
    }

    override fun getLayoutId(): Int {
        // This layout supplies every view id that the bind methods look up.
        return R.layout.activity_add_number
    }

}
