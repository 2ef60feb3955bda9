/*
 * Shows a patient's interrogation answers as question/answer rows. It takes a stored inquiry and a
 * consultation id from the arguments, fetches that consultation, and pairs each of its fields with
 * the matching inquiry answer. Each row travels as a single "question&answer" string:
 * buildDiffList builds it and the adapter splits it again, turning Y/N answers into 是/否. The
 * recycler and the empty tip are toggled so that only one shows; the empty tip appears when
 * arguments are missing, the request fails or no field pair is complete. The adapter is created in
 * getAdapter and filled only after the request succeeds, so getAdapter must run first.
 */
package com.kw13.app.decorators.order

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.zenlenix.network.SimpleNetAction
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.setVisible
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.bean.SimpleConsultation
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator

class PrescriptionInterrogationDetailDecorator: BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetAdapter{


    private var ansData: PrescriptionBean.Inquiry? = null
    /**
     * -1 marks a missing id, and loadConsultation treats it as having no data.
     */
    private var consultationId = -1
    private lateinit var adapter: UniversalRVAdapter<String>

    override fun getAdapter(): RecyclerView.Adapter<*> {
        adapter = object : UniversalRVAdapter<String>(decorated, R.layout.item_interrogation) {
            override fun onBindViewHolder(vh: UniversalRVVH?, item: String?, pos: Int) {
                // Skips rows that have no holder or no usable text. Each item must contain "&"
                // because data[1] is read directly: for example, "Fever?&Y" shows the question
                // "Fever?" and the answer 是.
                if (vh == null || !CheckUtils.isAvailable(item)) return
                val data = item!!.split("&")
                vh.setText(R.id.tv_interrogation_que, data[0])
                vh.setText(R.id.tv_interrogation_ans, convertYesNo(data[1]))
            }
        }
        return adapter
    }

    /**
     * Replaces only the first N with 否 and then the first Y with 是, so a bare "N" gives "否" and a
     * bare "Y" gives "是".
     */
    private fun convertYesNo(str: String) = str.replaceFirst("N", "否").replaceFirst("Y", "是")

    override fun getLayoutId() = R.layout.activity_interrogation_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decorators.setTitle("问诊信息")
        // obj_arguments is read with !!, so a bundle lacking it throws instead of reaching the
        // empty tip. A missing "arguments" int leaves the id at -1.
        bundleArgs?.let {
            ansData = it.getParcelable<PrescriptionBean.Inquiry>("obj_arguments")!!
            consultationId = it.getInt("arguments", -1)
        }
        loadConsultation()
    }

    private fun loadConsultation(){
        if (ansData == null || consultationId == -1){
            showEmptyTip()
            return
        }
        showLoading()
        DoctorHttp.api().getSimpleConsultation(consultationId)
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<SimpleConsultation>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        hideLoading()
                        showEmptyTip()
                    }
                    override fun onSuccess(data: SimpleConsultation) {
                        hideLoading()
                        // ansData is non-null here because loadConsultation returns early when it
                        // is null.
                        val diffList = buildDiffList(data, ansData!!)
                        // The list is never null, so this only tests for zero rows.
                        val emptyTip = diffList.isNullOrEmpty()
                        if (emptyTip) {
                            showEmptyTip()
                        } else {
                            showList()
                            // Depends on getAdapter having already built the adapter; the whole
                            // data set is swapped and redrawn.
                            adapter.data = diffList
                            adapter.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * Views are looked up through the activity on every call, and showList applies the opposite
     * toggle.
     */
    private fun showEmptyTip() {
        val empty = activity.findViewById<TextView>(R.id.empty_tip_tv)
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.setVisible(false)
        empty.setVisible(true)
    }

    private fun showList() {
        val empty = activity.findViewById<TextView>(R.id.empty_tip_tv)
        val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler)
        recyclerView.setVisible(true)
        empty.setVisible(false)
    }

    /**
     * Each row puts the consultation's field value in the question slot and the inquiry's value in
     * the answer slot. A pair is added only when both sides pass CheckUtils.isAvailable, and rows
     * keep the fixed field order below.
     */
    private fun buildDiffList(newData: SimpleConsultation, historyData: PrescriptionBean.Inquiry): ArrayList<String> {
        val list = ArrayList<String>() // k&v
        if (CheckUtils.isAvailable(newData.drug_allergy) && CheckUtils.isAvailable(historyData.drug_allergy))
            list.add(newData.drug_allergy + "&" + historyData.drug_allergy)
        if (CheckUtils.isAvailable(newData.gestation_lactation) && CheckUtils.isAvailable(historyData.gestation_lactation))
            list.add(newData.gestation_lactation + "&" + historyData.gestation_lactation)
        if (CheckUtils.isAvailable(newData.is_fever) && CheckUtils.isAvailable(historyData.is_fever))
            list.add(newData.is_fever + "&" + historyData.is_fever)
        if (CheckUtils.isAvailable(newData.is_hypertension) && CheckUtils.isAvailable(historyData.is_hypertension))
            list.add(newData.is_hypertension + "&" + historyData.is_hypertension)
        if (CheckUtils.isAvailable(newData.is_diabetes) && CheckUtils.isAvailable(historyData.is_diabetes))
            list.add(newData.is_diabetes + "&" + historyData.is_diabetes)
        if (CheckUtils.isAvailable(newData.is_myocardial_ischemia) && CheckUtils.isAvailable(historyData.is_myocardial_ischemia))
            list.add(newData.is_myocardial_ischemia + "&" + historyData.is_myocardial_ischemia)
        if (CheckUtils.isAvailable(newData.is_ear_fluid_flow) && CheckUtils.isAvailable(historyData.is_ear_fluid_flow))
            list.add(newData.is_ear_fluid_flow + "&" + historyData.is_ear_fluid_flow)
        if (CheckUtils.isAvailable(newData.is_ear_surgery) && CheckUtils.isAvailable(historyData.is_ear_surgery))
            list.add(newData.is_ear_surgery + "&" + historyData.is_ear_surgery)
        if (CheckUtils.isAvailable(newData.is_profession_fitting) && CheckUtils.isAvailable(historyData.is_profession_fitting))
            list.add(newData.is_profession_fitting + "&" + historyData.is_profession_fitting)
        // Malaise is rewritten rather than passed through. A history value of "Y" with an
        // available detail gives "有，detail", and any other history value gives "无"; for example,
        // "Y" with the detail "headache" yields the answer "有，headache".
        if (CheckUtils.isAvailable(newData.is_malaise) && CheckUtils.isAvailable(historyData.is_malaise)) {
            if ("Y" == historyData.is_malaise && CheckUtils.isAvailable(historyData.malaise_detail))
                list.add(newData.is_malaise + "&有，${historyData.malaise_detail}")
            else
                list.add(newData.is_malaise + "&无")
        }
        return list
    }
}
