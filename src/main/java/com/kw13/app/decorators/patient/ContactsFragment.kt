/*
 * Shows the doctor's patient contacts as a paged list, fetching each page through the load-more
 * delegate and switching between the list and an empty tip. Page 1 picks the patient total, resets
 * the loaded count and replaces the adapter data. Later pages append, and paging stays enabled
 * while the loaded count is below the total. Patient remarks change in two ways: an input dialog
 * that sends the update to the server, and a "patient_remark" bus event. onShow cancels any
 * pending list request and reloads from page 1.
 */
package com.kw13.app.decorators.patient

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.SimpleNetAction
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.kw13.app.DoctorApp
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.prescription.choose.InputDialog
import com.kw13.app.extensions.gone
import com.kw13.app.extensions.onClick
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.GetPatientList
import com.kw13.app.view.delegate.DefaultLoadMoreDelegate
import com.kw13.app.view.fragment.index.message.MessageMainFragment
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.view.iview.ILoadMoreView
import rx.Subscription

class ContactsFragment : ItemFragment(), ILoadMoreView, MessageMainFragment.OnSearchListener {

    override fun getRequestId(): String =
        "/api/doctor/patient/list/v2"

    private lateinit var adapter: PatientAdapter

    /**
     * Set only from page 1's response. loadedCount adds up the items received since page 1, and
     * the two are compared after every page to decide whether more can load.
     */
    private var total = 0
    private var loadedCount = 0

    /**
     * Holds only the latest list request, so onShow and onSafeDestroy can cancel it. Remark update
     * requests are not tracked here.
     */
    private var subscription: Subscription? = null

    private val loadMoreDelegate = DefaultLoadMoreDelegate(this)

    override fun getContentLayoutId(): Int =
        R.layout.fragment_contacts

    override fun loadMore(currentPage: Int) {
        subscription = DoctorHttp.api()
            .getReceiverPatientList(currentPage).compose(netTransformer()).subscribe(object : SimpleNetAction<GetPatientList>() {

            override fun onSuccess(data: GetPatientList) {
                val list = data.list
                list?.let {
                    if (currentPage == 1) {
                        // Fall back to the page total when the top-level total is not set
                        total = when {
                            data.total > 0 -> {
                                data.total
                            }
                            data.page?.total ?: 0 > 0 -> {
                                data.page?.total ?: 0
                            }
                            else -> 0
                        }

                        // Reset before counting page 1, so a reload from onShow does not add to
                        // the count from the previous load.
                        loadedCount = 0
                        adapter.setData(it)
                    } else {
                        adapter.addData(it)
                    }

                    loadedCount += it.size
                    // For example, with a total of 25 and pages of 10, the count goes 10, 20, 25,
                    // and load-more turns off after the third page.
                    loadMoreDelegate.setCanLoadMore(loadedCount < total)
                    // Checks the whole adapter, not just this page, so an empty later page keeps
                    // the existing rows visible.
                    if (adapter.isEmpty) {
                        (requireView().findViewById<View>(R.id.empty_tip_tv) as TextView).show()
                        (requireView().findViewById<View>(R.id.patient_list) as RecyclerView).gone()
                    } else {
                        (requireView().findViewById<View>(R.id.empty_tip_tv) as TextView).gone()
                        (requireView().findViewById<View>(R.id.patient_list) as RecyclerView).show()
                    }

                    (requireView().findViewById<View>(R.id.tv_all_mail_count) as TextView).text =
                        "共%d位患者".format(total)
                    (requireView().findViewById<View>(R.id.tv_all_mail_count) as TextView).show()
                } ?: kotlin.run {
                    (requireView().findViewById<View>(R.id.empty_tip_tv) as TextView).show()
                    (requireView().findViewById<View>(R.id.patient_list) as RecyclerView).gone()
                    // A null list disables further paging. The patient count label keeps whatever
                    // it showed before.
                    loadMoreDelegate.setCanLoadMore(false)
                }
            }

            override fun onError(t: Throwable?) {
                loadMoreDelegate.onRequestFailure()
            }

            override fun onCompleted() {
                loadMoreDelegate.onRequestFinished()
            }
        })
    }

    override fun onSafeDestroy() {
        super.onSafeDestroy()
        RxBus.get().unregister(this)
        subscription?.unsubscribe()
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)

        val mainInfo = DoctorApp.getDoctor()
        // Doctor helpers lose the patient group entry and its divider. The click handler below is
        // still attached to the hidden view.
        if (mainInfo.isDoctorHelper) {
            (requireView().findViewById<View>(R.id.patient_group) as RelativeLayout).gone()
            requireView().findViewById<View>(R.id.v_patient_group_diver).gone()
        }

        (requireView().findViewById<View>(R.id.patient_group) as RelativeLayout).onClick {
            PatientGroupDecorator.actionStart(requireActivity())
        }
        adapter = PatientAdapter()
        // Receives the row's patient id. On confirm, the new remark (at most 25 characters per the
        // dialog) is sent to the server. Only on success is the local item with that id updated
        // and the whole list redrawn.
        adapter.onEditPatientName = { patientId ->
            val dialog =
                InputDialog.newInstance("修改备注", "备注名称", "请输入患者备注", 25).apply {
                    setOnConfirmCallBack { commentName ->
                        DoctorHttp.api().updatePatientComment(patientId, commentName).compose(netTransformer())
                            .doOnSubscribe {
                                // The loading indicator starts when the request is subscribed and
                                // is hidden in onFinish.
                                showLoading()
                            }
                            .subscribe(simpleNetAction {
                                onSuccess {
                                    this@ContactsFragment.toast("修改成功")
                                    adapter.data.find {
                                        it.id == patientId
                                    }?.apply {
                                        comment_name = commentName
                                    }
                                    adapter.notifyDataSetChanged()
                                }

                                onError {
                                    this@ContactsFragment.toast("修改失败")
                                }

                                onFinish {
                                    hideLoading()
                                }
                            })
                    }
                }

            dialog.show(activity?.supportFragmentManager)
        }
        // The delegate binds the adapter to the list and calls loadMore with page numbers as the
        // user scrolls.
        loadMoreDelegate.setupRecyclerView(requireView().findViewById<RecyclerView>(R.id.patient_list), adapter)

        // Registered when the view is created and unregistered in onSafeDestroy, so remark events
        // only reach a live fragment.
        RxBus.get().register(this)

    }

    @Subscribe(tags = [Tag("patient_remark")])
    fun resetRemark(remark: Pair<String, String>) {
        adapter.list.withIndex().forEach {
            val bean = it.value
            if (bean.id == remark.first) {
                bean.comment_name = remark.second
                adapter.notifyItemChanged(it.index)
            }
        }
    }

    override fun onSearch() {
        PatientSearchDecorator.actionStart(requireActivity(), false)
    }

    override fun onShow() {
        // Cancel first, so a late response from the earlier paging cannot mix into the fresh page
        // 1 data.
        subscription?.unsubscribe()
        loadMoreDelegate.resetPage()
        loadMore(1)
    }

}
