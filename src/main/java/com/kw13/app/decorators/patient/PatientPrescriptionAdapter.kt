/*
 * Binds each patient prescription record to a list row. The header shows name, sex and age. A
 * LinearLayout receives one sub-row for each non-empty section: diagnosis, herbs, medicines and
 * products. A date footer closes the row. The row click, the repeat button and the logistics
 * button all follow one rule: if the adapter was built with fromHerb true, they show a toast
 * instead of navigating.
 */
package com.kw13.app.decorators.patient

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.PrescribeHelper
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.extensions.getSex
import com.kw13.app.extensions.inflate
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.HerbsBean
import com.kw13.app.model.response.GetPatientInfo
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.decorator.utils.IntentUtils
import kotlinx.android.synthetic.main.item_patient_prescription.view.*

class PatientPrescriptionAdapter constructor(val fromHerb: Boolean = false) : BaseRecyclerAdapter<GetPatientInfo.PrescriptionsBean>() {

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return parent.inflate(R.layout.item_patient_prescription)
    }

    override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
        with(holder.itemView) {
            val bean = getItem(position)
            val prescription_ll = findViewById<LinearLayout>(R.id.prescription_ll)
            // Rows are recycled, so the container is cleared before the add helpers append to it;
            // otherwise sub-rows from an earlier record would pile up.
            prescription_ll.removeAllViews()
            name_tv.text = bean.patient_name
            val sexstr = getSex(bean.patient_sex)
            // A null age is shown as zero, so null becomes "0岁".
            val agestr = (bean.patient_age ?: "0") + "岁"
            sex_tv.text = "$sexstr $agestr"
            // The order of these calls sets the order of the sections on screen. Each helper adds
            // nothing when its data is empty.
            addDiagnosis(prescription_ll, bean.diagnoses)
            addHerbs(prescription_ll, bean.herbs)
            addMedicines(prescription_ll, bean.medicines)
            addProducts(prescription_ll, bean.products)
            date_tv.text = "开方时间：${bean.create_date}"
            setOnClickListener {
                if (!fromHerb)
                    // The click handler calls getItem with the captured position when the click
                    // happens, rather than using the bean bound here.
                    IntentUtils.gotoActivity(context, "prescription/myorder/detail", IntentUtils.SimpleSetArgs(getItem(position).id))
                else
                    ToastUtils.show("你正在开方，暂不能进行其他操作")
            }

            again_tv onClick {
                if (!fromHerb) {
                    // A pr_type of exactly "Wechat" starts the WeChat repeat flow; any other
                    // value, null included, starts the online one.
                    if ("Wechat" == bean.pr_type) {
                        PrescribeHelper.startWechatOnlineOpenAgain(context, bean.id)
                    } else
                        PrescribeHelper.startOnlineOpeanAgain(context, bean.id)
                } else
                    ToastUtils.show("你正在开方，暂不能进行其他操作")

            }
            // The button is shown only when is_show_delivery equals "Y"; null or any other value
            // hides it.
            logistics_btn.setVisible("Y" == bean.is_show_delivery)
            logistics_btn onClick {
                if (!fromHerb)
                    // A "Split" state opens the in-app logistics page by id; any other state opens
                    // delivery_url in a web view.
                    if ("Split" == getItem(position).state)
                        IntentUtils.gotoActivity(context, "prescription/myorder/logistics", IntentUtils.SimpleSetArgs(getItem(position).id))
                    else
                        SimpleWebViewDecorator.openLogistics(context, getItem(position).delivery_url)
                else
                    ToastUtils.show("你正在开方，暂不能进行其他操作")

            }
            // The repeat button's visibility depends only on the doctor flag, not on fromHerb.
            again_tv.setVisible(DoctorApp.getDoctor().isDoctor)
        }
    }

    private fun addDiagnosis(llc: LinearLayout, str: String?) {
        // The diagnosis row is added only when CheckUtils.isAvailable accepts the text.
        if (CheckUtils.isAvailable(str)) {
            val item = llc.inflate(R.layout.item_prescription)
            item.findViewById<TextView>(R.id.type_tv).text = "诊断:"
            item.findViewById<TextView>(R.id.content_tv).text = str.safeValue()
            llc.addView(item)
        }
    }

    private fun addHerbs(llc: LinearLayout, herbs: List<HerbsBean>?) {
        if (herbs.isNullOrEmpty()) return
        val item = llc.inflate(R.layout.item_prescription)
        item.findViewById<TextView>(R.id.type_tv).text = "中药材:"
        // Each herb is written as name, value and unit run together, joined by 、. For example,
        // herbs A 10 g and B 5 g give "A10g、B5g".
        item.findViewById<TextView>(R.id.content_tv).text = herbs.joinToString("、") {
            "${it.name}${it.compatValue}${it.compatUnit}"
        }
        llc.addView(item)
    }

    private fun addMedicines(llc: LinearLayout, herbs: List<GetPatientInfo.PrescriptionsBean.Medicine>?) {
        if (herbs.isNullOrEmpty()) return
        val item = llc.inflate(R.layout.item_prescription)
        item.findViewById<TextView>(R.id.type_tv).text = "成药:"
        // Medicines are written as name*dose plus unit, so X with dose 2 and unit box gives
        // "X*2box".
        item.findViewById<TextView>(R.id.content_tv).text = herbs.joinToString("、") {
            "${it.name}*${it.dose}${it.unit}"
        }
        llc.addView(item)
    }

    private fun addProducts(llc: LinearLayout, herbs: List<GetPatientInfo.PrescriptionsBean.Cpm>?) {
        if (herbs.isNullOrEmpty()) return
        val item = llc.inflate(R.layout.item_prescription)
        // Products use the same name*dose plus unit format as medicines, under their own label.
        item.findViewById<TextView>(R.id.type_tv).text = "养生方:"
        item.findViewById<TextView>(R.id.content_tv).text = herbs.joinToString("、") {
            "${it.name}*${it.dose}${it.unit}"
        }
        llc.addView(item)
    }
}
