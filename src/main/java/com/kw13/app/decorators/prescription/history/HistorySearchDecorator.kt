/*
 * Searches the doctor's prescription history by typed text and shows matching patients and
 * prescriptions in one mixed list. Tapping a prescription opens its detail page, or in chooser
 * mode returns it to the calling screen. Typed text is stored in mQuery and also posted to
 * queryThrottle, whose observer calls reload. The overrides getRequestObservable, getListFrom,
 * initListShow and appendListShow then build the request, flatten the response and fill the
 * MultiTypeAdapter. The page field is written per request and read when flattening, so section
 * headers appear only on page one. Results from screens opened for a patient come back through
 * OnResultDelegate, which finishes this activity with the same data.
 */
package com.kw13.app.decorators.prescription.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.network.JsonDataResponse
import com.zenlenix.utils.SafeValueUtils
import com.zenlenix.utils.ViewUtils
import com.zenlenix.utils.lang.CheckUtils
import com.kw13.app.DoctorConstants
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.extensions.hideLoadingNetAction
import com.kw13.app.extensions.safeValue
import com.kw13.app.extensions.simpleNetAction
import com.kw13.app.model.bean.PatientBean
import com.kw13.app.model.bean.PrescriptionBean
import com.kw13.app.model.response.GetOnlinePrescription
import com.kw13.app.model.response.PrescriptionStrResponse
import com.kw13.app.model.response.SearchPrespHistories
import com.kw13.lib.databinding.livedata.ThrottleLiveData
import com.kw13.lib.databinding.recyclerview.MultiTypePoolBuilder
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.decorators.RefreshLoadBaseDecorator
import com.kw13.lib.view.dialog.DialogFactory
import com.kw13.lib.view.dialog.OnOkCancelClick
import me.drakeet.multitype.MultiTypeAdapter
import rx.Observable
import java.io.Serializable

/**
 * 检索历史处方记录
 */
class HistorySearchDecorator : RefreshLoadBaseDecorator<SearchPrespHistories, Any>(), Decorator.ISearchDecorator {
    override fun getRequestObservable(page: Int): Observable<JsonDataResponse<SearchPrespHistories>> {
        // Records the requested page so getListFrom can tell the first page from later ones when
        // this response is flattened.
        this.page = page
        return DoctorHttp.api().getHistory(mQuery, "", "", page, 10)
    }

    /**
     * Flattens the response into one list of header strings and beans. On page 1 it adds a "患者"
     * header then the patients, and a "处方" header then the prescriptions, each section only when
     * its list has items. Later pages add only prescriptions without headers. For example, page 1
     * with 2 patients and 3 prescriptions gives 7 items, and page 2 with 3 prescriptions gives 3.
     * Null data gives an empty list.
     */
    override fun getListFrom(data: SearchPrespHistories?): List<Any> {
        val list = ArrayList<Any>()
        data?.let {
            if (page == 1) {
                if (CheckUtils.isAvailable(it.patients)) {
                    list.add("患者")
                    list.addAll(it.patients)
                }
                if (CheckUtils.isAvailable(it.prescriptions)) {
                    list.add("处方")
                    list.addAll(it.prescriptions)
                }
            } else if (CheckUtils.isAvailable(it.prescriptions)) {
                list.addAll(it.prescriptions)
            }
        }
        return list
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_history
    }

    /**
     *
     * arguments 为 Intent.ACTION_CHOOSER 时为返回模式
     * empty_medicine 替换时是否替换为空药品处方
     * showReplaceDialog 替换时是否显示替换空药品处方对话框
     *
     *
     * requestCode 该参数用来指定请求码
     */

    private lateinit var action: String
    /**
     * When false and showReplaceDialog is true, picking a prescription in full chooser mode asks
     * whether to replace.
     */
    private var emptyMedicine: Boolean = false
    private var showReplaceDialog: Boolean = false
    /**
     * Passed to screens started from patient rows; OnResultDelegate only forwards results carrying
     * this code.
     */
    private var requestCode: Int = 0

    /**
     * "full" returns the whole prescription as a Parcelable; any other value returns its string
     * form via completeAndFinishForStr.
     */
    private var loadPrescriptionType: String = "full"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without "arguments" the action is ACTION_VIEW, so prescription taps open the detail page
        // instead of returning a result.
        action = bundleArgs?.getString("arguments") ?: Intent.ACTION_VIEW
        emptyMedicine = bundleArgs?.getBoolean("empty_medicine") ?: false
        showReplaceDialog = bundleArgs?.getBoolean("showReplaceDialog") ?: false
        requestCode = bundleArgs?.getInt("requestCode") ?: 0
        loadPrescriptionType = bundleArgs?.getString("prescription_type") ?: "full"
        // Registered as a view delegate so activity results reach it; patient-row clicks depend on
        // it.
        onResultDelegate = OnResultDelegate(activity)
        addViewDelegate(onResultDelegate)
    }

    /**
     * Fetches the prescription's string form, returns it as a Serializable extra with result_type
     * LOAD_HISTORY, then finishes.
     */
    private fun completeAndFinishForStr(id: Int) {
        showLoading()
        DoctorHttp.api().getPrescriptionStr(id).compose(netTransformer())
            .subscribe(hideLoadingNetAction<PrescriptionStrResponse>(this) {
                val resultIntent = Intent()
                resultIntent.putExtra("result_type", DoctorConstants.ResultCode.LOAD_HISTORY)
                resultIntent.putExtra("loadHistoryResult", it as Serializable)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            })
    }

    /**
     * Loads the full prescription and returns it as a Parcelable, tagged LOAD_HISTORY_REPLACE or
     * LOAD_HISTORY_UNREPLACE by replace. On error only the loading indicator is hidden and the
     * screen stays open.
     */
    private fun completeAndFinish(id: Int, replace: Boolean) {
        showLoading()
        val historyId = SafeValueUtils.toInt(id)
        DoctorHttp.api().editPrescriptionOrderLoad(historyId).compose(netTransformer())
            .subscribe(simpleNetAction<GetOnlinePrescription> {
                onSuccess {
                    hideLoading()
                    val resultIntent = Intent()
                    resultIntent.putExtra("result_type", DoctorConstants.ResultCode.LOAD_HISTORY)
                    resultIntent.putExtra("loadHistoryResult", it.prescription as Parcelable)
                    if (replace) {
                        resultIntent.putExtra("loadHistoryType", DoctorConstants.ResultCode.LOAD_HISTORY_REPLACE)
                    } else {
                        resultIntent.putExtra("loadHistoryType", DoctorConstants.ResultCode.LOAD_HISTORY_UNREPLACE)
                    }
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.finish()
                }
                onError { hideLoading() }
            })
    }


    private lateinit var recycler: RecyclerView

    /**
     * Null data shows an empty list. Notification goes through recycler, which onViewCreated must
     * have assigned before any result arrives.
     */
    override fun initListShow(data: List<Any>?) {
        adapter.items = if (data == null) ArrayList<Any>() else data
        ViewUtils.notifyRecyclerViewDataChange(recycler) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun appendListShow(data: List<Any>?) {
        if (CheckUtils.isAvailable(data)) {
            // Builds a new list from the old items plus the new page instead of changing the
            // adapter's list in place; a null or empty page leaves the list as it is.
            adapter.items = adapter.items.toMutableList() + data!!
            ViewUtils.notifyRecyclerViewDataChange(recycler) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun clearListShow() {
        adapter.items = ArrayList<Any>()
        ViewUtils.notifyRecyclerViewDataChange(recycler) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun getRequestId(): String {
        return "/api/doctor/prescription/V2/histories"
    }

    private lateinit var adapter: MultiTypeAdapter

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // Built only on the first call; later calls return the same adapter with its
        // registrations.
        if (!::adapter.isInitialized) {
            adapter = MultiTypeAdapter(emptyList<Any>())
            adapter.registerAll(MultiTypePoolBuilder().register(String::class.java, TitleVH())//
                .register(PatientBean::class.java, PatientVH {
                    // Starts a single-patient history screen for result after recording
                    // requestCode, so its OK result is forwarded and this screen finishes. Full
                    // mode also passes the empty-medicine and dialog flags.
                    onResultDelegate.startActivityForResult(requestCode) {
                        if (loadPrescriptionType == "full") {
                            PrescriptionHistorySingleDecorator.actionStartForLoad(
                                activity,
                                it.id.safeValue(),
                                it.phone.safeValue(),
                                emptyMedicine,
                                showReplaceDialog,
                                requestCode
                            )
                        } else {
                            PrescriptionHistorySingleDecorator.actionStartForLoadStr(activity, it.id.safeValue(), it.phone.safeValue(), requestCode)
                        }
                    }
                })//
                .register(PrescriptionBean::class.java, PrescriptionVH(action) {
                    // In chooser mode with "full", the dialog appears only when emptyMedicine is
                    // false and showReplaceDialog is true. "否" loads without replacing and "是"
                    // replaces; with no dialog it replaces directly. Other types return the string
                    // form.
                    if (action == Intent.ACTION_CHOOSER) {
                        if (loadPrescriptionType == "full") {
                            if (!emptyMedicine && showReplaceDialog) {
                                DialogFactory.confirm(activity.supportFragmentManager,
                                    "是否替换处方？", "否", "是", object : OnOkCancelClick {
                                        override fun onCancel() {
                                            completeAndFinish(it.id, false)
                                        }

                                        override fun onOk() {
                                            completeAndFinish(it.id, true)
                                        }
                                    })
                            } else {
                                completeAndFinish(it.id, true)
                            }
                        } else {
                            completeAndFinishForStr(it.id)
                        }
                    } else {
                        // Outside chooser mode the row opens the order detail page with the
                        // prescription id.
                        IntentUtils.gotoActivity(activity, "prescription/myorder/detail", IntentUtils.SimpleSetArgs(it.id))
                    }
                })//
                .build())
        }
        return adapter
    }

    val queryThrottle = ThrottleLiveData<String>(400)
    override fun onFilterText(filterText: String) {
        // mQuery is set at once, so whichever posted value the observer sees, the next request
        // reads the latest text.
        mQuery = filterText
        queryThrottle.value = filterText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        queryThrottle.observe(activity, Observer {
            // Clearing posts an empty value; this check skips the reload then, so the list emptied
            // by onClearTextFilter stays empty.
            if (CheckUtils.isAvailable(mQuery)) {
                reload()
            }
        })
        recycler = view.findViewById(R.id.recycler)
    }

    override fun onClearTextFilter() {
        // Empties the shown list before resetting the query; the empty value posted next does not
        // trigger a reload.
        clearListShow()
        mQuery = ""
        queryThrottle.value = ""
    }

    private var mQuery: String? = null

    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        setEmptyText("暂无匹配数据")
    }

    var page = 1

    private lateinit var onResultDelegate: OnResultDelegate
}
