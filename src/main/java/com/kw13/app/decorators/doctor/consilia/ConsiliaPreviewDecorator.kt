/*
 * Shows a read-only preview of a ConsiliaBean. start puts the bean into a bundle under KEY_DATA
 * and opens the preview route. onViewCreated reads the bean back, or shows a toast and closes the
 * screen when it is absent. bindPreview calls buildPreviewBean, which flattens the bean into a
 * list of ConsiliaPreviewItem: one for the first visit and one per revisit. Each item holds typed
 * inner rows, either "title" headers or "text" values. That list is passed to
 * ConsiliaPreviewAdapter on rvMain, and the header lines are filled from the patient fields and
 * the current doctor.
 */
package com.kw13.app.decorators.doctor.consilia

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ToastUtils
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.widget.WholeShowRV
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.isNotNullOrEmpty
import com.kw13.app.extensions.safeValue
import com.kw13.app.model.bean.ConsiliaBean
import com.kw13.app.model.bean.ConsiliaPreviewBean
import com.kw13.app.model.bean.ConsiliaPreviewInnerItem
import com.kw13.app.model.bean.ConsiliaPreviewItem
import com.kw13.app.util.NumberUtils
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.StringConverter

class ConsiliaPreviewDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {
    companion object {
        const val KEY_DATA = "data"
       fun start(context: Context, data: ConsiliaBean){
           // onViewCreated reads the bean back with getSerializable under the same KEY_DATA, so
           // both sides must agree on the key.
           IntentUtils.gotoActivity(context,"consilia/preView",
               bundleOf(KEY_DATA to data))
       }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPreview(view: View, bean: ConsiliaBean) {
        // The doctor line comes from the app-level current doctor, not from the bean being
        // previewed.
        val doctor = DoctorApp.getDoctor()
        val previewBean=buildPreviewBean(bean)
        // The summary always opens with the anonymous label, so the patient name carried in
        // previewBean is never shown. For example, with a gender set and an age of "0", only two
        // parts are joined.
        val patientSummary = mutableListOf<String>().apply {
            add("匿名用户")
            if (CheckUtils.isAvailable(previewBean.patientGender)) {
                add(StringConverter.getSexZH(previewBean.patientGender))
            }
            // The age arrives as a string made in buildPreviewBean. Anything that does not convert
            // to a positive number is left out, so an age of 0 adds nothing.
            if (SafeValueUtils.toInt(previewBean.patientAge) > 0) {
                add("${previewBean.patientAge}岁")
            }
        }.joinToString("，")
        val doctorSummary = "${doctor.name}，${doctor.department}，${doctor.title}"
        view.findViewById<TextView>(R.id.tvPatientInfo).text = "就诊人：$patientSummary"
        view.findViewById<TextView>(R.id.tvDoctorInfo).text = "问诊医生：$doctorSummary"
        // decorated is the host activity, used here as the context for both the adapter and the
        // layout manager.
        val adapter = ConsiliaPreviewAdapter(decorated)
        adapter.setData(previewBean.data)
        view.findViewById<WholeShowRV>(R.id.rvMain).layoutManager = LinearLayoutManager(decorated)
        view.findViewById<WholeShowRV>(R.id.rvMain).adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_consilia_preview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("医案预览")
        val data = bundleArgs?.getSerializable(KEY_DATA) as ConsiliaBean?

        data?.let {
            bindPreview(view, it)
        } ?: kotlin.run {
            ToastUtils.show("数据异常，请稍后再试")
            decorated.finish()
            // Returning after finish keeps the rest of onViewCreated from running on a screen that
            // is closing.
            return
        }
    }

    /**
     * The first-visit entry is always added, even when all three of its sections are empty, so the
     * list never has fewer than one item.
     */
    private fun buildPreviewBean(bean: ConsiliaBean): ConsiliaPreviewBean {
        val data = mutableListOf<ConsiliaPreviewItem>()
        data.add(
            ConsiliaPreviewItem(
                "初诊",
                bean.diagnosis_time.safeValue(),
                mutableListOf<ConsiliaPreviewInnerItem>().apply {

                    // Each section is emitted as a header row followed by its entries, and only
                    // when its list is non-empty, so an empty section leaves no orphan header.
                    if (bean.medical_history.isNotNullOrEmpty()) {
                        add(
                            ConsiliaPreviewInnerItem(
                                "title",
                                "主诉及病史:"
                            )
                        )
                        bean.medical_history?.forEach {
                            add(it.toPreviewInnerItem())
                        }
                    }
                    if (bean.diagnosis.isNotNullOrEmpty()) {
                        add(
                            ConsiliaPreviewInnerItem(
                                "title",
                                "诊断及处方:"
                            )
                        )
                        bean.diagnosis?.forEach {
                            add(it.toPreviewInnerItem())
                        }
                    }
                    // The treatment effect is a single string, so it becomes one "text" row rather
                    // than converted entries.
                    if (CheckUtils.isAvailable(bean.curative_effect)) {
                        add(
                            ConsiliaPreviewInnerItem(
                                "title",
                                "诊疗效果:"
                            )
                        )
                        add(
                            ConsiliaPreviewInnerItem(
                                "text",
                                bean.curative_effect.safeValue()
                            )
                        )
                    }
                })
        )
        // A null or empty revisits list leaves only the first-visit item. The first revisit (pos
        // 0) is labelled with numberToChinese(2).
        bean.revisits?.forEachIndexed { pos, it ->
            val revisit = it
            data.add(
                ConsiliaPreviewItem(
                    // revisits are numbered from the second visit on
                    "${NumberUtils.numberToChinese(pos + 2)}诊",
                    revisit.diagnosis_time.safeValue(),
                    kotlin.run {
                        mutableListOf<ConsiliaPreviewInnerItem>().apply {

                            if (revisit.diagnosis.isNotNullOrEmpty()) {
                                add(
                                    ConsiliaPreviewInnerItem(
                                        "title",
                                        "刻诊:"
                                    )
                                )
                                revisit.diagnosis.forEach {
                                    add(it.toPreviewInnerItem())
                                }
                            }
                            if (CheckUtils.isAvailable(revisit.curative_effect)) {
                                add(
                                    ConsiliaPreviewInnerItem(
                                        "title",
                                        "诊疗效果:"
                                    )
                                )
                                add(
                                    ConsiliaPreviewInnerItem(
                                        "text",
                                        revisit.curative_effect.safeValue()
                                    )
                                )
                            }
                        }
                    })
            )
        }
        // The age is turned into a string here and parsed back into a number in bindPreview to
        // decide whether to show it.
        return ConsiliaPreviewBean(
            bean.patient_name.safeValue(),
            bean.patient_sex.safeValue(),
            bean.patient_age.safeValue().toString(),
            data
        )
    }
}
