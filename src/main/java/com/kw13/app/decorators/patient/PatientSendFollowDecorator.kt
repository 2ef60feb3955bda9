/*
 * Lets the doctor pick a patient to receive a follow-up form. onViewCreated sets the title, wires
 * up search, builds the list with a load-more delegate, and then requests page 1. loadMore fills
 * the shared `patients` list, which the adapter shows and the search filters. Tapping a row opens
 * a confirmation dialog, and its OK button sends the follow-up for that patient. Search works only
 * on pages already loaded, and runs when the Enter key is released.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.gotoActivity
import com.kw13.app.extensions.getResColor
import com.kw13.app.extensions.setLoadMore
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.successNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.extensions.verticalLayoutManager
import com.kw13.app.global.KwEvent
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.response.GetPatientList
import com.kw13.app.model.response.SendFollowUp
import com.kw13.app.view.dialog.SendInquiryDialogF
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class PatientSendFollowDecorator : BaseDecorator(),
        Decorator.InstigateGetStatusBarColor,
        Decorator.InstigateGetLayoutId,
        ILoadMoreView {

    lateinit var loadMoreDelegate: LoadMoreDelegate
    /**
     * Holds every page fetched so far. Page 1 swaps in a new list object and later pages append to
     * it. The search reads from this list, never from the adapter.
     */
    var patients: MutableList<PatientBean> = mutableListOf()

    /**
     * Rows fire onItemClickListener with the item at the position bound when the row was last
     * bound; the listener is set again on every bind.
     */
    class MyAdapter : PatientAdapter() {
        var onItemClickListener:(PatientBean) -> Unit = {}
        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.itemView.setOnClickListener {
                onItemClickListener.invoke(getItem(position))
            }
        }
    }

    private fun initRecycler() {
        adapter = MyAdapter()
        // `adapter` is lateinit, so it must be assigned above before this call. Both `adapter` and
        // `loadMoreDelegate` must exist before loadMore runs, because its callbacks touch both.
        loadMoreDelegate = setLoadMore(this,activity.findViewById<RecyclerView>(R.id.recycler),adapter,this)
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = verticalLayoutManager(activity)
        // The dialog title names the chosen patient, and only its OK button triggers sendInquiry
        // with that patient's id.
        adapter.onItemClickListener = { patient ->
            val message = "发送给：${patient.name}"
            SendInquiryDialogF().setTitle(message).setContent("随访单").setOKClickListener(View.OnClickListener{
                sendInquiry(patient.id)
            }).show(activity.supportFragmentManager)
        }
    }

    private fun initSearch() {
        activity.findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The hint text and search icon are visible only while the field is empty, so they
            // never overlap typed text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editText = activity.findViewById<EditText>(R.id.search_et)
                if (editText.text.isNullOrEmpty()) {
                    activity.findViewById<TextView>(R.id.hint_tv).show()
                    activity.findViewById<ImageView>(R.id.search_iv).show()
                } else {
                    activity.findViewById<TextView>(R.id.hint_tv).gone()
                    activity.findViewById<ImageView>(R.id.search_iv).gone()
                }
            }
        })
        // Only an Enter key-up runs the search and consumes the event. Other keys return false so
        // the EditText handles them normally.
        activity.findViewById<EditText>(R.id.search_et).setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                //执行搜索
                var editText = activity.findViewById<EditText>(R.id.search_et)
                var sequence = editText.text.toString()
                if (sequence.isEmpty()) {
                    // An empty query puts back the full loaded list instead of filtering it.
                    adapter.setData(patients)
                } else {
                    val list = ArrayList<PatientBean>()
                    for (patient in patients) {
                        // The match is a case-insensitive substring of either phone or name. Any
                        // exception while matching counts as no match, so that patient is left out
                        // rather than ending the search.
                        val ok = try {
                            patient.phone.contains(sequence, true) || patient.name.contains(sequence, true)
                        } catch (e: Exception) {
                            false
                        }
                        if (ok) {
                            list.add(patient)
                        }
                    }
                    adapter.setData(list)
                }
                return@setOnKeyListener true
            }
            false
        }
    }

    companion object {
        const val patientListUrl = "/api/doctor/patient/list/v2"
        const val inquiryBeanKey = "inquiry_bean"

        fun actionStart(activity: Activity) {
            gotoActivity(activity, "follow/send_patient_list")
        }
    }

    lateinit var adapter:MyAdapter

    override fun getStatusBarColor(): Int {
        return getResColor(R.color.white)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity.findViewById<TextView>(R.id.toolbar_title).text = "选择患者"
        initSearch()
        initRecycler()
        // The first page must be requested after initRecycler, since the response writes to the
        // adapter and the delegate.
        loadMore(1)
    }


    override fun loadMore(page: Int) {
        DoctorHttp.api().getReceiverPatientList(page).compose(netTransformer()).subscribe(simpleNetAction<GetPatientList> {
            onSuccess {
                try {
                    // A null or empty page is treated as the end of the data and turns off further
                    // loading.
                    if (it.list == null || it.list.isEmpty()) {
                        loadMoreDelegate.canLoadMore(false)
                    } else {
                        if (page == 1) {
                            patients = it.list
                        } else {
                            patients.addAll(it.list)
                        }
                        adapter.setData(patients)
                        // The top-level total wins, then page.total, then 0. For example, total 0
                        // with page.total 45 gives 45, and paging stops once 45 rows are loaded.
                        val total = if (it.total > 0) {
                            it.total
                        } else if (it.page != null && it.page.total > 0) {
                            it.page.total
                        } else {
                            0
                        }
                        // When no total is known (0), paging stops only when an empty page comes
                        // back.
                        if (total > 0 && adapter.itemCount >= total) {
                            loadMoreDelegate.canLoadMore(false)
                        }
                    }

                } catch (e: Exception) {

                }
            }
            // Any failure loading the list closes the screen.
            onError {
                activity.finish()
            }
            // Runs after success or error so the loading footer is always cleared.
            onFinish {
                loadMoreDelegate.hideLoading()
            }
        })
    }

    private fun sendInquiry(id: String) {
        // Only on success does it show the toast, close the screen and log the share event. A
        // failed send leaves the list open.
        DoctorHttp.api().sendFollowUp(id).compose(netTransformer()).subscribe(successNetAction<SendFollowUp> {
            toast("发送成功")
            activity.finish()
            KwEvent.onEvent("follow_share_to_studio",null)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_send_inquiry
    }

    /**
     * The list endpoint path doubles as this screen's request id.
     */
    override fun getRequestId(): String {
        return patientListUrl
    }

}
