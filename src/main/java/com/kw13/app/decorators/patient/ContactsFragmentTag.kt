/*
 * Shows a paged patient list in a fragment, fetching either the regular or the new-patient list
 * depending on a boolean argument. onShow restarts paging from page 1 through notifyRefresh and
 * separately asks whether logged-out patients exist, to pick which group control is visible.
 * loadMore feeds each page into ContractsPatientAdapter and compares loadedCount with totalCount
 * to decide whether more pages remain and whether the adapter shows its total-count footer. The
 * fragment registers with RxBus once its views and adapter exist and unregisters on destroy,
 * receiving remark changes through resetRemark.
 */
package com.kw13.app.decorators.patient

import android.os.Bundle
import android.view.View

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
import com.kw13.app.extensions.setVisible
import com.kw13.app.extensions.show
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.extensions.toast
import com.kw13.app.model.response.CheckPatientLogoutResponse
import com.kw13.app.model.response.GetPatientList
import com.kw13.app.view.delegate.DefaultLoadMoreDelegate
import com.kw13.lib.base.ItemFragment
import com.kw13.lib.view.iview.ILoadMoreView

import kotlinx.android.synthetic.main.fragment_contacts_tag.*

import rx.Subscription

class ContactsFragmentTag : ItemFragment(), ILoadMoreView {
    private lateinit var adapter: ContractsPatientAdapter
    /**
     * Rows received since the last page-1 load; reset to 0 on page 1 and compared with totalCount
     * to decide whether paging continues.
     */
    var loadedCount = 0
    /**
     * Total from the last page-1 response; later pages leave it unchanged.
     */
    var totalCount = 0
    /**
     * Set from the fragment arguments in onSafeViewCreated; chooses the endpoint loadMore calls
     * and is passed on to the search screen.
     */
    var isNewPatientList = false
    /**
     * Latest list request, kept so notifyRefresh and onSafeDestroy can cancel it; only loadMore
     * assigns it.
     */
    var subscription: Subscription? = null
    val loadMoreDelegate = DefaultLoadMoreDelegate(this)

    private fun checkHasLogoutPatients() {
        DoctorHttp.api().CheckHasPatientLogout()
                .compose(netTransformer())
                .subscribe(simpleNetAction<CheckPatientLogoutResponse> {
                    onSuccess {
                        // The two controls are exclusive: when logged-out patients exist, the
                        // holder that also links to the logout list replaces the plain group row.
                        rlyPatientGroup.setVisible(!it.has_logout)
                        llyControlHolder.setVisible(it.has_logout)
                    }
                })
    }

    override fun loadMore(page: Int) {
        val patientList = if (isNewPatientList)
            DoctorHttp.api().getReceiverNewPatientList(page)
        else
            DoctorHttp.api().getReceiverPatientList(page)
        subscription = patientList
                .compose(netTransformer())
                .subscribe(object : SimpleNetAction<GetPatientList>() {
                    override fun onCompleted() {
                        loadMoreDelegate.onRequestFinished()
                    }

                    override fun onError(e: Throwable?) {
                        loadMoreDelegate.onRequestFailure()
                    }

                    override fun onSuccess(data: GetPatientList) {
                        if (data.list != null) {
                            if (page == 1) {
                                // Prefers the top-level total, falls back to the nested page
                                // total, and ends at 0 if neither is positive or page is null;
                                // e.g. total 0 with page.total 37 gives 37.
                                totalCount = run {
                                    if (data.total > 0) data.total else {
                                        data.page?.run { if (total > 0) total else 0 } ?: 0
                                    }
                                }
                                // Page 1 replaces the adapter data, so the running count restarts
                                // before this page's size is added below.
                                loadedCount = 0
                                adapter.setData(data.list)
                                // Posts the total as a string to any RxBus subscriber of this tag,
                                // only on page-1 loads.
                                RxBus.get().post("notify_all_patient_count", totalCount.toString())
                            } else {
                                adapter.addData(data.list)
                            }
                            adapter.updatePatientCount(totalCount)
                            loadedCount += data.list.size
                            // E.g. totalCount 45 with pages of 20: after page 2 loadedCount is 40
                            // and paging continues; after page 3 it is 45, paging stops and the
                            // footer with the count appears.
                            val canLoadMore = loadedCount < totalCount
                            loadMoreDelegate.setCanLoadMore(canLoadMore)
                            adapter.showPatientCount(!canLoadMore)
                            if (adapter.isEmpty) {
                                empty_tip_tv.show()
                                patient_list.gone()
                            } else {
                                empty_tip_tv.gone()
                                patient_list.show()
                            }
                        } else {
                            // A null list is handled like an empty result and stops paging, but
                            // the adapter keeps whatever rows it already had.
                            empty_tip_tv.show()
                            patient_list.gone()
                            loadMoreDelegate.setCanLoadMore(false)
                        }
                    }
                })
    }

    override fun getRequestId(): String = "/api/doctor/patient/list/v2"

    fun notifyRefresh() {
        // Cancelling the in-flight request first keeps a late response for the old page from being
        // added after the reset.
        subscription?.unsubscribe()
        loadMoreDelegate.resetPage()
        loadMore(1)
    }

    override fun onSafeDestroy() {
        super.onSafeDestroy()
        RxBus.get().unregister(this)
        subscription?.unsubscribe()
    }

    override fun onSafeViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key fall back to the regular patient list.
        isNewPatientList = arguments?.getBoolean("arguments", false) ?: false
        empty_tip_tv.text = "暂无患者，快去工作室添加患者吧"
        empty_tip_tv.gone()
        val isDoctorHelper = DoctorApp.getDoctor().isDoctorHelper()
        // A doctor helper viewing the new-patient list gets no control row.
        if (isDoctorHelper && isNewPatientList) {
            rlyControlHolder.gone()
        }
        rlyPatientGroup.onClick {
            PatientGroupDecorator.actionStart(requireActivity())
        }
        llyPatientGroup.onClick {
            PatientGroupDecorator.actionStart(requireActivity())
        }
        llyLogoutPatients.onClick {
            PatientLogoutListDecorator.start(requireActivity())
        }
        adapter = ContractsPatientAdapter()
        // The callback receives a patient id; after a successful server update only the matching
        // row's comment_name is patched locally and the list is redrawn, without refetching.
        adapter.onEditPatientName = {
            val patientId = it
            InputDialog.newInstance("修改备注", "备注名称", "请输入患者备注", 25)
                    .apply {
                        setOnConfirmCallBack {
                            val commentName = it
                            DoctorHttp.api().updatePatientComment(patientId, commentName)
                                    .compose(netTransformer())
                                    .doOnSubscribe {
                                        showLoading()
                                    }
                                    .subscribe(simpleNetAction {
                                        onSuccess {
                                            toast("修改成功")
                                            adapter.data.firstOrNull {
                                                it.id == patientId
                                            }?.apply { this.comment_name = commentName }
                                            adapter.notifyDataSetChanged()
                                        }
                                        onError {
                                            toast("修改失败")
                                        }
                                        onFinish {
                                            hideLoading()
                                        }
                                    })
                        }
                    }
                    .show(activity?.supportFragmentManager)

        }
        loadMoreDelegate.setupRecyclerView(patient_list, adapter)
        // Registered after the adapter is assigned, because resetRemark reads it as soon as an
        // event arrives.
        RxBus.get().register(this)
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_contacts_tag

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onSearch() {
        PatientSearchDecorator.actionStart(requireActivity(), isNewPatientList)
    }

    /**
     * Each time the fragment is shown the list restarts from page 1 and the logout check is
     * repeated.
     */
    override fun onShow() {
        notifyRefresh()
        checkHasLogoutPatients()
    }

    @Subscribe(tags = [Tag("patient_remark")])
    fun resetRemark(remark: Pair<String, String>) {
        adapter.list.forEachIndexed { index, patientBean ->
            if (patientBean.id == remark.first) {
                patientBean.comment_name = remark.second
                adapter.notifyItemChanged(index)
            }
        }
    }
}
