/*
 * Shows a searchable, paged list of patients and sends one chosen inquiry template to the patient
 * the user confirms. onViewCreated reads the inquiry from the launch bundle, sets up the search
 * bar and list, then requests page 1. loadMore pages patients into the shared `patients` list. The
 * Enter-key search filters that same list in memory. Tapping a row opens a confirmation dialog
 * whose OK calls sendInquiry, which closes the screen on success.
 */
package com.kw13.app.decorators.patient

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.utils.SoftInputUtils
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
import com.kw13.app.model.response.GetSendMessage
import com.kw13.app.view.dialog.SendInquiryDialogF
import com.kw13.app.view.weight.BaseRecyclerAdapter
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.model.inquiry.InquiryListBean
import com.kw13.lib.view.delegate.LoadMoreDelegate
import com.kw13.lib.view.iview.ILoadMoreView

class PatientSendInquiryDecorator : BaseDecorator(), Decorator.InstigateGetStatusBarColor, Decorator.InstigateGetLayoutId, ILoadMoreView {

    companion object {
        const val PATIENT_LIST_PATH = "/api/doctor/patient/list/v2"

        const val INQUIRY_BUNDLE_KEY = "inquiry_bean"

        /**
         * Packs the inquiry under INQUIRY_BUNDLE_KEY, which onViewCreated reads back after the
         * route opens this screen.
         */
        fun actionStart(activity: Activity, inquiry: InquiryListBean.Inquiry) {
            val bundle = Bundle()
            bundle.putParcelable(INQUIRY_BUNDLE_KEY, inquiry)
            gotoActivity(activity, "inquiry/send_patient_list", bundle)
        }
    }

    private lateinit var adapter: MyAdapter
    private lateinit var loadMoreDelegate: LoadMoreDelegate

    private lateinit var inquiry: InquiryListBean.Inquiry

    /**
     * Holds every page loaded so far, unfiltered, so a search only covers patients already
     * fetched.
     */
    private var patients: MutableList<PatientBean> = mutableListOf()


    private fun initRecyclerView() {
        adapter = MyAdapter()
        // loadMore later uses the returned delegate to stop paging or to hide the loading
        // indicator.
        loadMoreDelegate = setLoadMore(this, activity.findViewById(R.id.recycler), adapter, this)
        activity.findViewById<RecyclerView>(R.id.recycler).layoutManager = verticalLayoutManager(activity)
        // Sending happens only from the dialog's OK button; the dialog title carries the patient
        // name and the body carries the template name.
        adapter.onItemClickListener = { patient ->
            val dialog = SendInquiryDialogF()
                    .setTitle("发送给：${patient.name}")
                    .setContent(inquiry.tpl_name)
                    .setOKClickListener({
                        sendInquiry(patient.id)
                    })
            dialog.show(activity.supportFragmentManager)
        }
    }

    private fun initSearchBar() {
        activity.findViewById<EditText>(R.id.search_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The `!= false` test counts null text as empty too, so the hint and icon show
                // when there is no text and hide once any text is typed.
                if (activity.findViewById<EditText>(R.id.search_et).text?.isEmpty() != false) {
                    activity.findViewById<TextView>(R.id.hint_tv).show()
                    activity.findViewById<ImageView>(R.id.search_iv).show()
                } else {
                    activity.findViewById<TextView>(R.id.hint_tv).gone()
                    activity.findViewById<ImageView>(R.id.search_iv).gone()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Search runs only on Enter key-up, which consumes the event. Enter key-down and every
        // other key return false and pass through.
        activity.findViewById<EditText>(R.id.search_et).setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    val content = activity.findViewById<EditText>(R.id.search_et).text.toString()
                    // An empty query restores the full loaded list.
                    if (content.isEmpty()) {
                        adapter.setData(patients)
                    } else {
                        // The match is case-insensitive on phone or name. A patient whose check
                        // throws is left out instead of aborting the whole filter.
                        val newResult = patients.filter {
                            try {
                                return@filter it.phone.contains(content, true) || it.name.contains(content, true)
                            } catch (e: Exception) {
                                return@filter false
                            }
                        }.toMutableList()
                        // The next page load calls setData(patients) and replaces this filtered
                        // result with the full list.
                        adapter.setData(newResult)
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun getStatusBarColor(): Int {
        return getResColor(this, R.color.white)
    }

    override fun loadMore(page: Int) {
        DoctorHttp.api().getReceiverPatientList(page).compose(netTransformer()).subscribe(simpleNetAction {
            onSuccess {
                try {
                    // A null or empty page stops paging and leaves the shown list unchanged.
                    if (it.list.isNullOrEmpty()) {
                        loadMoreDelegate.canLoadMore(false)
                        return@onSuccess
                    }
                    // Page 1 swaps in the response's list object itself. Later pages append to it.
                    if (page == 1) {
                        patients = it.list
                    } else {
                        patients.addAll(it.list)
                    }
                    adapter.setData(patients)
                    // The total comes from the top-level total, else from page.total, else 0 for
                    // unknown. For example, with total 45 and 45 rows shown, paging stops. With 0,
                    // paging stops only when an empty page arrives.
                    val totalCount = when {
                        it.total > 0 -> it.total
                        it.page != null && it.page.total > 0 -> it.page.total
                        else -> 0
                    }
                    if (totalCount > 0 && adapter.itemCount >= totalCount) {
                        loadMoreDelegate.canLoadMore(false)
                    }
                } catch (e: Exception) {
                }
            }
            // Any load failure, on any page, closes the screen.
            onError {
                activity.finish()
            }
            onFinish {
                // Runs after both success and error, so the loading indicator never stays visible.
                loadMoreDelegate.hideLoading()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws when the argument is missing, so `inquiry` is always set before a dialog or
        // sendInquiry reads it.
        val inquiryArg = bundleArgs.getParcelable<Parcelable>(INQUIRY_BUNDLE_KEY)
                as InquiryListBean.Inquiry?
        if (inquiryArg == null) {
            throw NullPointerException()
        }
        inquiry = inquiryArg
        activity.findViewById<TextView>(R.id.toolbar_title).text = "选择患者"
        initSearchBar()
        // Must come before loadMore(1), because loadMore uses both the adapter and the delegate
        // created here.
        initRecyclerView()

        loadMore(1)

        SoftInputUtils.hideSoftInput()
    }

    private fun sendInquiry(patientId: String) {
        // A null or empty id sends template 0 on channel "common". Otherwise the id is parsed as
        // an Int, for example "12" becomes 12, with an empty channel. A non-numeric id throws
        // NumberFormatException.
        val templateId = when {
            inquiry.id.isNullOrEmpty() -> {
                0
            }
            else -> {
                inquiry.id.toInt()
            }
        }
        val channel = when (inquiry.id.isNullOrEmpty()) {
            true -> "common"
            false -> ""
        }
        // Only success is handled here: it shows a toast, logs the share event, and closes the
        // screen.
        DoctorHttp.api().inquirySend(patientId, templateId, channel).compose(netTransformer()).subscribe(successNetAction<GetSendMessage> {
            toast(this, "发送成功")
            KwEvent.onEvent("inquiry_share_to_studio", null)
            activity.finish()
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_send_inquiry
    }

    override fun getRequestId(): String {
        return PATIENT_LIST_PATH
    }

    class MyAdapter : PatientAdapter() {

        /**
         * This is a no-op until initRecyclerView assigns the dialog-opening handler.
         */
        var onItemClickListener: (PatientBean) -> Unit = {}

        override fun onBindViewHolder(holder: BaseRecyclerAdapter.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The listener is reattached on every bind and captures that bind's position to look
            // up the patient.
            holder.itemView.setOnClickListener {
                onItemClickListener(getItem(position))
            }
        }
    }
}
