/*
 * Builds a new patient tag: the user types a tag name and picks patients, and those patients are
 * collected in selectedPatients and shown in a swipe-to-delete list. The selection screen returns
 * its choices through onActivityResult, which appends only patients whose id is not already
 * listed. Submitting sends the trimmed name with the joined ids, then posts refresh events and
 * closes the screen. The adapter is lateinit and is set in initRecyclerView from onViewCreated, so
 * the delete callback, addPatient and addPatients all rely on that having run first.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import butterknife.OnClick
import com.zenlenix.adapter.rvadapter.UniversalRVVH
import com.hwangjr.rxbus.RxBus
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.utils.buried.BuriedManager
import kotlinx.android.synthetic.main.activity_patient_add_group.*

/**
 *    添加标签
 */
class PatientAddGroupDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId, Decorator.InstigateGetStatusBarColor {
    // The only source of truth for the list; every add or delete changes this list first and then
    // hands it back to the adapter with setData.
    private val selectedPatients = ArrayList<PatientBean>()
    private lateinit var adapter: MyAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((activity.findViewById<View>(R.id.toolbar)) as Toolbar).navigationIcon = null
        "添加标签".apply { decorators.setTitle(this) }
        initRecyclerView()
    }

    override fun getLayoutId() = R.layout.activity_patient_add_group


    override fun getStatusBarColor() = getResColor(R.color.white)

    companion object {
        fun actionStart(activity: Activity) {
            activity.gotoActivity("patient/patient_add_group")
        }
    }

    private fun initRecyclerView(){
        adapter = MyAdapter(activity).apply {
            // The position is used directly as an index into selectedPatients, so adapter rows and
            // list order must stay the same.
            this.onItemDeleteListener = { position: Int ->
                selectedPatients.removeAt(position)
                adapter.closeAllItems()
                adapter.setData(selectedPatients)
            }
        }
        activity.recycler.layoutManager = activity.verticalLayoutManager()
        activity.recycler.adapter = adapter
        adapter.setData(selectedPatients)
    }

    @OnClick(R.id.cancel)
    fun cancel(){
        activity.finish()
    }

    @OnClick(R.id.group_patient)
    fun addPatient(){
        // Hands over the patients already shown so the selection screen can start from them; its
        // result comes back through onActivityResult.
        PatientSelectDecorator.multipleStart(activity,adapter.getDatas(),true)
    }

    @OnClick(R.id.submit)
    fun save() {
        val text = activity.group_name_et.text.toString().trim()
        // A name that is blank after trimming is rejected with a toast and no request is sent.
        if (text.isEmpty()) {
            toast("患者标签不能为空")
            return
        }
        // The ids are joined with the default ", " separator, so ids 7 and 9 are sent as "7, 9".
        DoctorHttp.api().addPatientToGroup(text, selectedPatients.joinToString { it.id }).apply {
            compose(netTransformer()).subscribe(successNetAction{
                // The refresh events and analytics calls only happen in the success action, and
                // the screen finishes after them.
                RxBus.get().post("refresh_group",Any())
                RxBus.get().post("refresh_patient_list","")
                KwEvent.onEvent("add_group",null)
                BuriedManager.onClickEven("a2020")
                activity.finish()
            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DoctorConstants.RequestCode.SELECT_PATEINT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val temp = ArrayList <PatientBean>()
                data.getParcelableArrayListExtra<PatientBean>("patients")?.forEach {
                    // Skips ids that are already selected: with 1 and 2 listed and 2 and 3
                    // returned, only 3 is added.
                    if(!selectedPatients.any { s-> s.id == it.id})
                        temp.add(it)
                }
                addPatients(temp)
            }
        }
    }

    private fun addPatients(patients: ArrayList<PatientBean>,) {
        selectedPatients.addAll(patients)
        adapter.setData(selectedPatients)
    }

    // Passes deletes on to onItemDeleteListener, and ignores taps on items.
    class MyAdapter(context: Context) : PatientAdapterHasDelete(context) {
        /**
         * A no-op by default until initRecyclerView sets the real handler.
         */
        var onItemDeleteListener : (index:Int) -> Unit = {index:Int -> }
        override fun onItemDelete(index: Int) {
            onItemDeleteListener.invoke(index)
        }
        override fun onItemClickListener(holder: UniversalRVVH, item: PatientBean) {

        }
    }
}
